/*
 * Flat holder for the TotalCountModelBean figures, plus counts named for statuses 1 and 0.
 */
package com.valdania.smallkai.business.data.mine.model;

public class TotalCountModel {

    public int sdgcounts;
    public double syyjmoney;
    public double wdyjmoney;
    public int eliteuser;
    public int status1orderCount;
    public int status0orderCount;

}
