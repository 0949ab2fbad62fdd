/*
 * Empty marker event: ShopCarDialogFragment reloads its list whenever it receives one.
 */
package com.valdania.smallkai.business.car;

public class CarOrderChangeEvent {
}
