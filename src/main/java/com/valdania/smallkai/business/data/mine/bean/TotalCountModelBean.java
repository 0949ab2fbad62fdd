/*
 * Summary figures for ordrelist_totalcounts: two integer counts and two double money totals.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;

public class TotalCountModelBean implements Serializable {

    public int sdgcounts;
    public double syyjmoney;
    public double wdyjmoney;
    public int eliteuser;

}
