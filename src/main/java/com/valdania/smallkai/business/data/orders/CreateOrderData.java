/*
 * Holds one order line (product id, quantity, unit price) that OrdersModel turns into JSON for the
 * createorder request's data field; op_units starts as an empty string.
 */
package com.valdania.smallkai.business.data.orders;

import com.valdania.smallkai.business.data.BusinessBean;

import java.math.BigDecimal;

public class CreateOrderData extends BusinessBean {
    public int op_pid;
    public int op_counts;
    public String op_units="";
    public BigDecimal op_prices;

    public CreateOrderData(int op_pid, int op_counts, BigDecimal op_prices) {
        this.op_pid = op_pid;
        this.op_counts = op_counts;
        this.op_prices = op_prices;
    }
}
