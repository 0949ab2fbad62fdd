/*
 * Declares one callback, onKeyBack, that returns a boolean.
 */
package com.valdania.smallkai.core;

public interface OnKeyBackListener {
    boolean onKeyBack();
}
