/*
 * Empty EventBus signal that the payout account choice was saved, prompting a re-read.
 */
package com.valdania.smallkai.business.me.commission;

public class WithdrawTypeSelectEvent {
}
