/*
 * Static helpers for placing fragments. initFragment adds a screen's content once per tag and
 * without a back-stack entry. The two-argument and three-argument addFragment overloads lay an
 * overlay on android.R.id.content and record a back-stack entry under the same tag, which is what
 * BaseFragment.dismissSelf looks for. The last overload adds to any container, with optional
 * animations and no back-stack entry.
 */
package com.valdania.smallkai.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Adds fragments to activities and fragments.
 */
public class FragmentController {

    /**
     * Shows f as the activity's content (android.R.id.content).
     */
    public static void initFragment(FragmentActivity activity, Fragment f, String tag) {
        initFragment(activity, f, tag, android.R.id.content);
    }

    /**
     * Adds f to containerId without back stack; nothing is added if a fragment with this tag is
     * already there (e.g. restored after recreation).
     */
    public static void initFragment(FragmentActivity activity, Fragment f, String tag, int containerId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Checking the tag first keeps a second copy from being stacked when the activity is
        // recreated and the manager has restored the first one.
        if (fm.findFragmentByTag(tag) != null) {
            return;
        }
        // commit() throws if the state is already saved, so this must run before that point, for
        // example in onCreate.
        fm.beginTransaction().add(containerId, f, tag).commit();
    }

    /**
     * Full-screen overlay on the activity content, on the back stack under tag, so that Back or
     * BaseFragment.dismissSelf() removes it.
     */
    public static void addFragment(FragmentManager fm, Fragment f, String tag) {
        // The back-stack entry shares the fragment's tag, so dismissSelf can find it by name and
        // Back pops it.
        fm.beginTransaction().add(android.R.id.content, f, tag).addToBackStack(tag).commit();
    }

    public static void addFragment(FragmentActivity activity, Fragment f) {
        // The tag is the class's simple name, so two fragments of the same class added this way
        // share both a tag and a back-stack name.
        addFragment(activity.getSupportFragmentManager(), f, f.getClass().getSimpleName());
    }

    /**
     * Adds f to containerId; -1 animations mean none.
     */
    public static void addFragment(FragmentManager fm, Fragment f, String tag, int containerId, int enterAnim, int exitAnim) {
        FragmentTransaction ft = fm.beginTransaction();
        // Both animations must be given; if either one is -1, the transaction runs with no custom
        // animation at all.
        if (enterAnim != -1 && exitAnim != -1) {
            ft.setCustomAnimations(enterAnim, exitAnim);
        }
        // No back-stack entry is recorded, so Back does not undo this add, and dismissSelf removes
        // the fragment directly.
        ft.add(containerId, f, tag).commit();
    }
}
