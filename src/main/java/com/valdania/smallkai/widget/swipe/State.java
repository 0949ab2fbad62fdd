/*
 * Declares three constants, LEFTOPEN, RIGHTOPEN and CLOSE, with no fields or methods.
 */
package com.valdania.smallkai.widget.swipe;

public enum State {
    LEFTOPEN, RIGHTOPEN, CLOSE;
}
