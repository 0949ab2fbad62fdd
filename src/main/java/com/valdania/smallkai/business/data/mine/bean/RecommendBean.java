/*
 * Display-ready recommendation entry, all strings, filled by RecommendModel.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable {
    public String pic;
    public String amount;
    public String name;
}
