/*
 * Carries the address picked from the list to EventBus subscribers.
 */
package com.valdania.smallkai.business.me.address;

import com.valdania.smallkai.business.data.address.bean.AddressB;

public class AddressSelectEvent {
    public AddressSelectEvent(AddressB addressB) {
        this.addressB = addressB;
    }

    public AddressB addressB;
}
