/*
 * Empty EventBus marker telling subscribers to reread the cached user.
 */
package com.valdania.smallkai.business.me;

public class UserInfoUpdateEvent {
}
