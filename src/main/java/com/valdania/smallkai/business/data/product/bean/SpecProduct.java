/*
 * Public-field record of one specification row, tied to its product by the string s_pid.
 */
package com.valdania.smallkai.business.data.product.bean;

import com.valdania.smallkai.business.data.BusinessBean;

public class SpecProduct extends BusinessBean{
    public String id;
    public String s_pid;//商品id
    public String s_spec;//产品型号规格
    public String s_counts;//产品箱数
    public String s_info;//备注
}
