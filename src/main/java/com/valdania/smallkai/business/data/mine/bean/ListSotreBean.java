/*
 * One user or store entry, shared by the store, nearby-user, other-store and nearby-store list
 * endpoints, so each reply fills only some fields.
 */
package com.valdania.smallkai.business.data.mine.bean;

import com.valdania.smallkai.business.data.BusinessBean;

public  class ListSotreBean extends BusinessBean {

    public int id;//  id
    public String u_nc;//昵称
    public String u_face;//头像
    public String u_phone;//手机号码
    /**
     * Kept as text, unlike RecommendRemoteBean, which parses the same key as a double.
     */
    public String commissionmoney;//推荐返现（0.00）
    public String u_name;//
    public String u_province;//省
    public String u_city;//市
    public String adddate;//会员加入时间
    public int aid;//区域ID
    public String a_area;//区域
    public String a_name;//店名
    public String a_address;//地址
    public String a_phone;//电话
    public String u_address;//地址
    public String u_storename;//店名
    /**
     * Distance is kept as a string, exactly as received.
     */
    public String distance;//距离


    /**
     * Prints only id through adddate. The area, store, address and distance fields are left out.
     */
    @Override
    public String toString() {
        return "ListSotreBean{" +
            "id=" + id +
            ", u_nc='" + u_nc + '\'' +
            ", u_face='" + u_face + '\'' +
            ", u_phone='" + u_phone + '\'' +
            ", commissionmoney='" + commissionmoney + '\'' +
            ", u_name='" + u_name + '\'' +
            ", u_province='" + u_province + '\'' +
            ", u_city='" + u_city + '\'' +
            ", adddate='" + adddate + '\'' +
            '}';
    }
}
