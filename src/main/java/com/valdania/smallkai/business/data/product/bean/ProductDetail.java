/*
 * Public-field record for one product's full detail, extending BusinessBean. Unlike Product, every
 * price here is a String. Stock, box and trunk counts are ints, so a missing value reads as 0
 * rather than null.
 */
package com.valdania.smallkai.business.data.product.bean;

import com.valdania.smallkai.business.data.BusinessBean;

public class ProductDetail extends BusinessBean {
    public String id;
    public String p_name;//商品名称
    public String p_info;//商品信息
    public String p_rebate;//可返利的康币数量

    public int p_inventorys;//商品库存
    public int p_boxcount;//商品盒数
    public int p_trunkcount;//商品箱数

    public String p_piclist;
    public String p_smallinfo;
    public String p_marketprices;//市场价
    public String p_proxyprices;//会员价
    public String p_prices;//商品标准价
    public String p_salecounts;//单品实际销量
    public String p_hits;//商品浏览次数
    public String p_elite;

    public String p_home;
    public String pt_name;//商品所属大类
    public String pt_icon;

    public int selectcount;
}
