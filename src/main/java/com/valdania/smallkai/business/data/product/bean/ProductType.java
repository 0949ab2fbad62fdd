/*
 * Public-field category record; HomeClassAdapter shows pt_name and loads pt_icon, and pt_viewxl is
 * a boxed Boolean, so it can be null.
 */
package com.valdania.smallkai.business.data.product.bean;

import com.valdania.smallkai.business.data.BusinessBean;

public class ProductType extends BusinessBean{
    public int id ;
    public String pt_name ;
    public String pt_name_en ;
    public String pt_icon ;
    public String pt_info ;
    public String pt_floor ;
    public String pt_bigpic ;
    public Boolean pt_viewxl;//首页是否显示
}
