/*
 * Holds the event classes posted on EventBus across the app; LoginOutEvent carries only the
 * Context given when it is posted.
 */
package com.valdania.smallkai.app;

import android.content.Context;

/**
 * App-wide EventBus events.
 */
public class AppEvent {

    /**
     * The user asked to log out; handled by SmallKaiApp.
     */
    public static class LoginOutEvent {
        public final Context context;

        public LoginOutEvent(Context context) {
            this.context = context;
        }
    }
}
