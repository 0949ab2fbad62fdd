/*
 * Lets shared code work from either an activity or a fragment by asking for context, activity,
 * fragment manager and activity start through one type. BaseActivity answers with itself, while
 * BaseFragment answers with what its attachment gives, which may be null.
 */
package com.valdania.smallkai.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

/**
 * A screen that hosts UI work: an activity (BaseActivity) or a fragment (BaseFragment).
 */
public interface Host {

    /**
     * For a fragment host this is null while the fragment is not attached.
     */
    Context getContextWithinHost();

    /**
     * Declared as Activity on purpose: a Host return type would make
     * ProgressManager.showProgress(getActivityWithinHost()) ambiguous.
     */
    Activity getActivityWithinHost();

    /**
     * An activity gives its own support manager; a fragment gives the manager that holds it.
     */
    FragmentManager getFragmentManagerWithinHost();

    void startActivityWithinHost(Intent intent);
}
