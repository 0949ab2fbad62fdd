/*
 * Carries a single user name string and declares no behaviour.
 */
package com.valdania.smallkai.business.data.login.bean;

public class LoginModelBean {
    public String u_name;
}
