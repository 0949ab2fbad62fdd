/*
 * Base of the app's activities. It reports each lifecycle callback into lifecycleSubject, so that
 * streams composed with RxLifecycleAndroid.bindActivity end at the matching event. It passes Back
 * to visible fragments before the default handling runs. It also serves as a Host by returning
 * itself, its support fragment manager and its own startActivity.
 */
package com.valdania.smallkai.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

/**
 * Base of every activity. Emits its lifecycle into lifecycleSubject, as RxAppCompatActivity does,
 * for RxLifecycleAndroid.bindActivity. Declares no initView/initData: subclasses declare those
 * private.
 */
public class BaseActivity extends AppCompatActivity implements Host {

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound in the
     * middle of the lifecycle knows which event to stop at.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation and start events are emitted after super, so observers see them once the
        // activity has reached that state.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are emitted before super, so bound streams are ended before the
        // platform tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Offers Back to the visible fragments, topmost first; the first OnKeyBackListener that
     * returns true consumes it. Otherwise the default handling runs.
     */
    @Override
    public void onBackPressed() {
        // getFragments lists fragments in the order they were added, so walking from the end asks
        // the latest-added one first.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // Thanks to the && order, onKeyBack is only asked of fragments that implement the
            // listener and are visible; hidden or detached ones are skipped.
            if (f instanceof OnKeyBackListener && f.isVisible() && ((OnKeyBackListener) f).onKeyBack()) {
                return;
            }
        }
        // This runs when no fragment consumed Back, for example when no fragment is added at all.
        super.onBackPressed();
    }

    @Override
    public Context getContextWithinHost() {
        // As a Host, the activity is its own context and activity.
        return this;
    }

    @Override
    public Activity getActivityWithinHost() {
        return this;
    }

    @Override
    public FragmentManager getFragmentManagerWithinHost() {
        // This is the activity's own support manager, the one FragmentController adds full-screen
        // fragments to.
        return getSupportFragmentManager();
    }

    @Override
    public void startActivityWithinHost(Intent intent) {
        startActivity(intent);
    }
}
