/*
 * Keeps at most one Progress per activity in a static weak map. showProgress reuses the entry
 * while it is still showing; otherwise it builds, records and shows a new one. closeProgress
 * removes the entry, then dismisses it. The Host overloads resolve the host's activity first, so
 * host and activity callers share the same entries.
 */
package com.valdania.smallkai.widget.progress;

import android.app.Activity;

import com.valdania.smallkai.core.Host;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * At most one Progress per activity. Call on the main thread. A host stands for its activity, so
 * showProgress(host) and closeProgress(activity) pair up.
 */
public class ProgressManager {

    /**
     * Weak keys: the map never keeps an activity alive, and an entry vanishes once its activity is
     * collected. WeakHashMap also accepts the null key that closeProgress(Host) may pass.
     */
    private static final Map<Activity, Progress> sProgress = new WeakHashMap<>();

    public static Progress showProgress(Activity activity) {
        return showProgress(activity, null);
    }

    /**
     * Returns the one already showing for the activity, or a new one, which is not shown when the
     * activity is finishing.
     */
    public static Progress showProgress(Activity activity, String msg) {
        Progress progress = sProgress.get(activity);
        // A Progress already cancelled with back is no longer showing, so it is replaced rather
        // than returned.
        if (progress != null && progress.isShowing()) {
            return progress;
        }
        progress = new Progress(activity, msg);
        sProgress.put(activity, progress);
        // Showing a dialog on a finishing activity is skipped, but the entry is still recorded and
        // returned.
        if (!activity.isFinishing()) {
            progress.show();
        }
        return progress;
    }

    /**
     * Returns null when the host has no activity (a detached fragment).
     */
    public static Progress showProgress(Host host) {
        Activity activity = host.getActivityWithinHost();
        return activity == null ? null : showProgress(activity);
    }

    /**
     * Does nothing when no progress is showing.
     */
    public static void closeProgress(Activity activity) {
        // Removing before dismissing means a second close finds nothing and does nothing.
        Progress progress = sProgress.remove(activity);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public static void closeProgress(Host host) {
        closeProgress(host.getActivityWithinHost());
    }
}
