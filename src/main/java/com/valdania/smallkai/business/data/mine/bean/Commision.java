package com.valdania.smallkai.business.data.mine.bean;

import com.valdania.smallkai.business.data.BusinessBean;

import java.math.BigDecimal;

public class Commision extends BusinessBean {

    public int id;
    /**
     * Kept as text, although the value is a numeric id such as "1".
     */
    public String c_uid;//    int    用户ID
    public String c_oid;//    int    忠诚度
    /**
     * BigDecimal keeps the sent scale, so "0.20" stays 0.20 and not 0.2.
     */
    public BigDecimal c_money;//    decimal    哔币
    public BigDecimal o_money;//    订单价格
    public int o_counts;//    订单数量

    public String adddate;//添加时间
    public String o_num;//订单号

}

/**
 * "id": "12",
 *             "c_uid": "1",// int    用户ID
 *             "c_oid": "8",// int    忠诚度
 *             "c_money": "0.20",// decimal    哔币
 *             "adddate": "2019-09-04 15:20:01",
 *             "o_num": null
 */
