/*
 * Serializable record of one withdrawal trade. Every field is a String except the integer status,
 * matching the JSON sample.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;

public class CashOrderBean implements Serializable {

    /**
     * {
     * "tradeNo":"WX133030374862435111680821","orderId":"133030374862435112",
     * "bankName":"账号:sample_user","amount":"0","updateTime":"2019-09-11 11:40:33","tradeType":"微信提现","status":3
     * }
     */

    public String tradeNo;
    public String orderId;
    public String bankName;
    public String amount;
    public String updateTime;
    public String tradeType;
    /**
     * Numeric status code; the sample reply carries 3.
     */
    public int status;
}
