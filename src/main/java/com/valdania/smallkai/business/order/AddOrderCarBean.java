/*
 * Carries a product id and quantity for a cart request; the constructor stamps the current user's
 * id as a string, so cached user data must already exist.
 */
package com.valdania.smallkai.business.order;

import com.valdania.smallkai.core.GlobalCache;

import java.io.Serializable;

public class AddOrderCarBean implements Serializable {

    public String sl_pid;
    public int sl_counts;
    public String sl_uid;

    public AddOrderCarBean(String sl_pid, int sl_counts) {
        this.sl_pid = sl_pid;
        this.sl_counts = sl_counts;
        this.sl_uid = GlobalCache.getInstance().getUserData().id+"";
    }
}
