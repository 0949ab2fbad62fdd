/*
 * Holds one product line of an order; after-sales responses fill the oep_ fields, which
 * OrdersModel copies into op_counts, op_pid and op_prices so both order kinds read the same
 * fields.
 */
package com.valdania.smallkai.business.data.orders;

import java.io.Serializable;

public class OrderProductBean implements Serializable {

    public int id;
    public int op_pid;
    public int op_counts;//当前订单数量
    public int oep_counts;//当前订单数量
    public double op_prices;
    public double oep_money;
    public String op_units;
    public String p_name;
    public String p_smallinfo;
    public String p_piclist;
    public double p_marketprices;   //市场价格
    public double p_proxyprices; //供应商价格
    public int p_boxcount;
    public int p_trunkcount;
    public int p_ptid;

    public int oep_pid;
    public boolean isChecked;
}
