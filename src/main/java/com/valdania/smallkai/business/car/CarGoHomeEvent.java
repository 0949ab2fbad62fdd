/*
 * Event object that carries a page index, which defaults to 0 when the no-argument constructor is
 * used.
 */
package com.valdania.smallkai.business.car;

import com.valdania.smallkai.business.data.BusinessBean;

public class CarGoHomeEvent extends BusinessBean {
    public int page = 0;

    public CarGoHomeEvent() {
    }

    public CarGoHomeEvent(int page) {
        this.page = page;
    }
}
