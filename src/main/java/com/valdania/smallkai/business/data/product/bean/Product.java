/*
 * Public-field product record extending BusinessBean, with prices as BigDecimal but box, trunk,
 * sales and hit counts as strings. HomeMultipleAdapter calls toString on p_prices and
 * p_marketprices and trims p_piclist, so those three must be non-null there.
 */
package com.valdania.smallkai.business.data.product.bean;

import com.valdania.smallkai.business.data.BusinessBean;

import java.math.BigDecimal;

public class Product extends BusinessBean {
    public String id;
    public BigDecimal p_marketprices;
    public String p_boxcount;
    public String p_trunkcount;
    public BigDecimal p_prices;
    public BigDecimal p_proxyprices;
    public String p_name;
    public String p_piclist;
    public String p_salecounts;
    public String p_smallinfo;
    public String p_hits;
    public String pt_name;
    public String pt_icon;
    public boolean isChecked;
    public boolean boxChecked;
    public boolean trunkChecked;

    public int productNum;//加购数量
}
