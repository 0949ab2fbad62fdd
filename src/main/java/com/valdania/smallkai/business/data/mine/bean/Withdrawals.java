/*
 * One withdrawal record from withdrawals_list, combining amount, status and payout account fields.
 */
package com.valdania.smallkai.business.data.mine.bean;

import com.valdania.smallkai.business.data.BusinessBean;

import java.math.BigDecimal;

public class Withdrawals extends BusinessBean {

    public int id;
    public int w_uid;   //用户ID
    /**
     * BigDecimal keeps the amount exact, whereas a double would round decimal cents.
     */
    public BigDecimal w_money;    //提现金额
    /**
     * The status is a boolean here, while CashOrderBean uses an integer code.
     */
    public boolean w_status;   //状态
    public String w_paynum;    //流水记录
    public String adddate;    //时间
    public String u_s_type;    //转款方式
    public String u_s_skr;    //账户名称
    public String u_s_phone;    //交易单号/账号
    public String u_s_account;    //银行/备注
    public String w_info;    //账户信息
}
