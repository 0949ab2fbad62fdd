/*
 * Event posted after a successful refund request so that screens listening for it can close.
 */
package com.valdania.smallkai.business.order.aftersale;

import com.valdania.smallkai.business.data.BusinessBean;

public class ApplyAfterSaleSuccessEvent extends BusinessBean {
}
