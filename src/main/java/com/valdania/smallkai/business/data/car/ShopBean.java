/*
 * Cart row bean extending BusinessBean, holding product fields, the row's count and prices, and an
 * isChecked flag.
 */
package com.valdania.smallkai.business.data.car;

import com.valdania.smallkai.business.data.BusinessBean;

import java.math.BigDecimal;

public class ShopBean extends BusinessBean {

    public String id;



    public String adddate;






    public int p_ptid;

    public int p_boxcount;


    /**
     * 分销价
     */
    public BigDecimal p_prices=BigDecimal.ZERO;


    public String p_name;

    /**
     * 数量
     */
    public int sl_counts;

    /**
     * 市场价
     */
    public BigDecimal p_marketprices;


    /**
     * 代理价
     */
   public BigDecimal p_proxyprices;

    /**
     * 图片
     */
    public String p_piclist;

    public int p_trunkcount;



    public int sl_pid;
    public int sl_uid;
    public String pt_name;
    public boolean isChecked;
}
