/*
 * Plain holder for one Alipay payout account's four strings, with an empty constructor and one
 * that sets all four.
 */
package com.valdania.smallkai.business.data.mine.model;

/**
 * Alipay payout account, stored as JSON (field names are the stored format). type "1" marks the
 * active payout method.
 */
public class AliPayTypeModle {
    public String account;
    public String name;
    public String payName;
    public String type;

    public AliPayTypeModle() {
    }

    /**
     * Arguments go in field order: account, name, payName, type.
     */
    public AliPayTypeModle(String account, String name, String payName, String type) {
        this.account = account;
        this.name = name;
        this.payName = payName;
        this.type = type;
    }
}
