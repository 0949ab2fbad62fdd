/*
 * Serializable holder of three public strings: time, ftime and context.
 */
package com.valdania.smallkai.business.data.address.bean;

import java.io.Serializable;

public class LogisticsBean implements Serializable {
    public String time;
    public String ftime;
    public String context;


}
