/*
 * Plain public-field holder for one product record, with prices kept as BigDecimal, counts as int
 * and display flags as boolean; it has no methods.
 */
package com.valdania.smallkai.business.data.product.bean;

import java.math.BigDecimal;

public class CollectPro {
    public String adddate;
    public int f_pid;
    public int id;
    public int p_boxcount;
    public boolean p_elite;
    public boolean p_home;
    public BigDecimal p_marketprices;
    public String p_name;
    public String p_piclist;
    public BigDecimal p_prices;
    public BigDecimal p_proxyprices;
    public String p_smallinfo;
    public int p_trunkcount;
    public boolean p_view;
}
