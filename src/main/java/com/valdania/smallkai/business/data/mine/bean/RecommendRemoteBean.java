/*
 * Remote recommendation record whose commissionmoney is parsed as a double, which RecommendModel
 * converts to text.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;

public class RecommendRemoteBean implements Serializable {
    public int id;
    public String u_nc;
    public String u_face;
    public String u_phone;
    public double commissionmoney;

}
