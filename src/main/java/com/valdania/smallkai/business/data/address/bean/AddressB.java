/*
 * Serializable address record whose public fields are named like the address form fields.
 */
package com.valdania.smallkai.business.data.address.bean;

import java.io.Serializable;

public class AddressB implements Serializable {
    public int id;

    public String a_name;

    public String a_phone;

    public int a_regid;

    public String a_area;

    public String a_address;

    /**
     * Boxed, so this field may be null.
     */
    public Boolean a_default;
}
