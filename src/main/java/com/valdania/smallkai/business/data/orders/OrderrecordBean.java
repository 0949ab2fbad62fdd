/*
 * One progress entry of an order: status code, name, info text and date string.
 */
package com.valdania.smallkai.business.data.orders;

import java.io.Serializable;

public class OrderrecordBean implements Serializable{

    public int or_status;
    public String or_name;
    public String or_info;
    public String adddate;
}
