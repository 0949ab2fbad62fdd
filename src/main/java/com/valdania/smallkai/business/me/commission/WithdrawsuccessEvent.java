/*
 * Empty EventBus signal, posted after a withdrawal succeeds, that triggers the balance refresh.
 */
package com.valdania.smallkai.business.me.commission;

public class WithdrawsuccessEvent {
}
