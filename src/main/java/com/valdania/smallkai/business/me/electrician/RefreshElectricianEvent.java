/*
 * Carries the bean added in AddElectricianFragment to EventBus subscribers such as
 * SelectRoleFragment's list.
 */
package com.valdania.smallkai.business.me.electrician;

import com.valdania.smallkai.business.data.mine.bean.ListSotreBean;

public class RefreshElectricianEvent {

    public ListSotreBean listSotreBean;

    public RefreshElectricianEvent() {

    }

    public RefreshElectricianEvent(ListSotreBean listSotreBean) {

        this.listSotreBean = listSotreBean;
    }
}
