/*
 * Holds a user's profile and store fields, which come from the login data. It adds a business
 * check on u_bid and a typed clone on top of BusinessBean.
 */
package com.valdania.smallkai.business.data.login.bean;

import com.valdania.smallkai.business.data.BusinessBean;

public class UserData extends BusinessBean {

    /**
     * Returns true only while u_bid is 0. A freshly built instance therefore counts as business
     * until u_bid is set to a non-zero value.
     */
    public boolean isBusiness() {
        return u_bid == 0;
    }

    public int id;
    public String u_name;
    public int u_bid = 0;
    public String u_storename;
    public String u_recommend;
    public String u_phone;
    public String u_nc;
    public String u_face;
    public String u_openid;
    public String u_city;
    public String u_province;
    public String u_address;

    /**
     * Delegates to super.clone. If that throws CloneNotSupportedException, the trace is printed
     * and null is returned, so callers must handle null.
     */
    @Override
    public UserData clone() {

        UserData user = null;

        try {

            user = (UserData) super.clone();

        } catch (CloneNotSupportedException e) {

            e.printStackTrace();

        }

        return user;
    }
}
