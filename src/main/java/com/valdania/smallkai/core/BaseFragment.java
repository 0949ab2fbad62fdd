/*
 * Base of the app's support fragments. It reports every lifecycle callback into lifecycleSubject,
 * so that streams composed with RxLifecycleAndroid.bindFragment end at the matching event. It
 * keeps its view in rootView. It declines Back by default. It serves as a Host through the
 * fragment's own context, activity and manager. dismissSelf undoes whichever way the fragment was
 * added, whether with a back-stack entry or without one.
 */
package com.valdania.smallkai.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every support fragment. Emits its lifecycle into lifecycleSubject, as RxFragment does,
 * for RxLifecycleAndroid.bindFragment. Declares no initView/initData/setUpContentView/loadData:
 * subclasses declare those with their own access.
 */
public class BaseFragment extends Fragment implements Host, OnKeyBackListener {

    /**
     * The latest event is replayed to new subscribers, so a stream bound in onViewCreated after
     * super sees CREATE_VIEW and is ended at DESTROY_VIEW.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The fragment's view, set in onViewCreated (subclasses that skip super set it themselves).
     */
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // rootView is set before CREATE_VIEW is emitted, so any code reacting to that event
        // already finds the view.
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before super, so bound streams stop before the fragment's state
        // is torn down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Back is not handled here; the activity's default handling runs.
     */
    @Override
    public boolean onKeyBack() {
        // Returning false lets BaseActivity offer Back to the next fragment, or run its default
        // handling.
        return false;
    }

    /**
     * Removes this fragment from the manager that holds it: pops the back-stack entry it was added
     * under (its tag), or else removes it. Safe to call after the state is saved.
     */
    public void dismissSelf() {
        // The manager is null while the fragment is not added, in which case there is nothing to
        // remove.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = getTag();
        // Popping the back stack is not allowed after the state is saved, so in that case the code
        // falls through to the removal that allows state loss.
        if (tag != null && !fm.isStateSaved()) {
            // The search runs from the top so that the newest entry with this name is found. For
            // example, a fragment added by FragmentController.addFragment under the tag "Cart" has
            // an entry named "Cart", and popping it inclusively also pops every entry above it.
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
        }
        // This is reached when there is no tag, no back-stack entry under the tag (as after
        // initFragment), or when the state is saved. The fragment is then removed with a
        // transaction that is not added to the back stack.
        fm.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public Context getContextWithinHost() {
        // These return null while the fragment is not attached, so callers of the Host methods
        // must be ready for that.
        return getContext();
    }

    @Override
    public Activity getActivityWithinHost() {
        return getActivity();
    }

    @Override
    public FragmentManager getFragmentManagerWithinHost() {
        // This is the manager that holds this fragment, not its child manager.
        return getFragmentManager();
    }

    @Override
    public void startActivityWithinHost(Intent intent) {
        startActivity(intent);
    }
}
