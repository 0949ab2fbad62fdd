/*
 * Looks up the TitleBar by id and assigns it to NoticeDetail's package-visible field, then clears
 * that field on unbind.
 */
package com.valdania.smallkai.business.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;

public class NoticeDetail_ViewBinding implements Unbinder {
    private NoticeDetail target;

    @UiThread
    public NoticeDetail_ViewBinding(NoticeDetail target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetail_ViewBinding(NoticeDetail target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetail target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
