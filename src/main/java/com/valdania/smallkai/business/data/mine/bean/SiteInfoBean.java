/*
 * Serializable name, value and icon triple, returned as a list by getSiteInfo.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;

/**
 * 自定义信息数据
 */

public class SiteInfoBean implements Serializable {
    public String name;
    public String value;
    public String icon;
}
