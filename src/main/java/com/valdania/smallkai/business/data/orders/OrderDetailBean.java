/*
 * Carries one order as the order list and order view endpoints return it: scalar order fields,
 * plus nested lists of logistics, addresses, products and progress records. OrdersModel's
 * after-sales list step walks productlist inside each of these beans and rewrites the products in
 * place. The class is Serializable, so Java serialization of a bean succeeds only if every object
 * held in userinfo and the nested lists is serializable too.
 */
package com.valdania.smallkai.business.data.orders;

import com.valdania.smallkai.business.data.address.bean.AddressB;
import com.valdania.smallkai.business.data.address.bean.LogisticsBean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    public String id;
    public String o_uid;
    public int o_bid;
    public int o_status;
    public String o_num;
    public String o_oldnum;
    public String o_counts;
    public String o_money;
    public String o_info;
    public String o_piclist;
    public String o_paytype;
    public String o_paynum;
    public String o_sendtype;
    public String o_sendnum;
    public String o_proxymoney;
    public String o_commission;
    public String adddate;
    public String enddate;
    /**
     * Typed as Object, so whatever JSON shape the response has here is accepted without a
     * dedicated class.
     */
    public Object userinfo;
    public List<LogisticsBean> logistics;
    public List<AddressB> address;
    public List<OrderProductBean> productlist;
    public List<OrderrecordBean> orderrecord;

    @Override
    public String toString() {
        // Prints every field, with string fields in single quotes; lists and userinfo use their
        // own toString, so OrderProductBean and OrderrecordBean entries, which have no override,
        // show as class name and hash.
        return "OrderDetailBean{" +
                "id='" + id + '\'' +
                ", o_uid='" + o_uid + '\'' +
                ", o_bid=" + o_bid +
                ", o_status=" + o_status +
                ", o_num='" + o_num + '\'' +
                ", o_oldnum='" + o_oldnum + '\'' +
                ", o_counts='" + o_counts + '\'' +
                ", o_money='" + o_money + '\'' +
                ", o_info='" + o_info + '\'' +
                ", o_piclist='" + o_piclist + '\'' +
                ", o_paytype='" + o_paytype + '\'' +
                ", o_paynum='" + o_paynum + '\'' +
                ", o_sendtype='" + o_sendtype + '\'' +
                ", o_sendnum='" + o_sendnum + '\'' +
                ", o_proxymoney='" + o_proxymoney + '\'' +
                ", o_commission='" + o_commission + '\'' +
                ", adddate='" + adddate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", logistics=" + logistics +
                ", userinfo=" + userinfo +
                ", address=" + address +
                ", productlist=" + productlist +
                ", orderrecord=" + orderrecord +
                '}';
    }


}
