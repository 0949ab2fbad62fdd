/*
 * Marker type with no fields or methods, so only its class carries meaning.
 */
package com.valdania.smallkai.business.login;

public class ResetPassSucEvent {
}
