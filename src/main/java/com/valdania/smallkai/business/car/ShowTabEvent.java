/*
 * Event carrying the id of a shown tab, read by onShowCarEvent.
 */
package com.valdania.smallkai.business.car;

public class ShowTabEvent {
    public int tabId;

    public ShowTabEvent(int tabeId) {
        this.tabId = tabeId;
    }
}
