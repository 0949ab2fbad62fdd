/*
 * An order with fewer fields than OrderDetailBean; several fields that OrderDetailBean types, such
 * as o_bid, orderrecord and address, are plain Object here. Whatever JSON arrives for them is kept
 * untyped, and only productlist keeps a typed list.
 */
package com.valdania.smallkai.business.data.orders;

import java.io.Serializable;
import java.util.List;

public class Orders implements Serializable {
    public String id;
    public String o_uid;
    public int o_status;
    public String o_num;
    public String o_counts;
    public String o_money;
    public String o_info;
    public String o_paytype;
    public String o_paynum;
    public String o_sendtype;
    public String o_sendnum;
    public String o_proxymoney;
    public String adddate;
    public Object o_bid;
    public Object o_piclist;
    public Object o_commission;
    public Object enddate;
    public Object userinfo;
    public Object orderrecord;
    public Object address;
    public List<OrderProductBean> productlist;
}
