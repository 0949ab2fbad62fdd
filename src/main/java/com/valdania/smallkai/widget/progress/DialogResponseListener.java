/*
 * Callback with no arguments, invoked when a dialog gets a response.
 */
package com.valdania.smallkai.widget.progress;

public interface DialogResponseListener {

    void response();
}
