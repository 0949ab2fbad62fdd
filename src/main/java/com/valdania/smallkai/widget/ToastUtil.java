/*
 * Shows short toast messages from any thread: calls made off the main thread are posted to the
 * main looper and return null, and calls made on it build, show and return the Toast. The
 * showWarning overloads inflate a custom layout that fills the screen, and the two-argument form
 * can hide its warning icon. The showToast overloads use the platform's standard toast, centred.
 * Every toast is built from the context held by GlobalCache.
 */
package com.valdania.smallkai.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdania.smallkai.R;
import com.valdania.smallkai.core.GlobalCache;

public class ToastUtil {

    /**
     * 显示图文Toast
     */
    public static Toast showWarning(final String content, final boolean showWarning) {
        Toast mToast = null;
        // Off the main thread the call is reposted, with the icon flag, and null is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showWarning(content, showWarning);
                }
            });
        } else {
            // The toast is built by hand rather than through makeText because it carries a custom
            // view, set below before show.
            mToast = new Toast(GlobalCache.getContext());
            View view = LayoutInflater.from(GlobalCache.getContext()).inflate(R.layout.mbase_warning_toast, null);
            ImageView ivWarning = view.findViewById(R.id.mbase_warning);
            ivWarning.setVisibility(showWarning ? View.VISIBLE : View.GONE);
            TextView tvDesc = view.findViewById(R.id.mbase_desc);
            tvDesc.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
            // FILL stretches the toast on both axes, so the inflated layout covers the whole
            // window instead of sitting in a small bubble.
            mToast.setGravity(Gravity.FILL, 0, 0);
            mToast.setView(view);
            mToast.show();
        }
        return mToast;
    }

    public static Toast showWarning(final String content) {
        Toast mToast = null;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread this path hands off to showToastOnMainThread, which reposts this
            // same method, so the caller gets null.
            showToastOnMainThread(content);
        } else {
            mToast = new Toast(GlobalCache.getContext());
            View view = LayoutInflater.from(GlobalCache.getContext()).inflate(R.layout.mbase_warning_toast, null);
            TextView tvDesc = view.findViewById(R.id.mbase_desc);
            tvDesc.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.FILL, 0, 0);
            mToast.setView(view);
            mToast.show();
        }
        return mToast;
    }

    /**
     * From showWarning its else branch is never reached, because showWarning only calls it off the
     * main thread; a direct call on the main thread would show at once.
     */
    private static void showToastOnMainThread(final String content) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showWarning(content);
                }
            });
        } else {
            showWarning(content);
        }
    }

    public static Toast showToast(int stringID) {
        // The id is resolved to text first, so an id with no string resource throws before any
        // thread check.
        return showToast(GlobalCache.getContext().getResources().getString(stringID));
    }

    public static Toast showToast(String msg) {
        // The Toast from the two-argument overload is dropped, so callers of this form get null
        // even on the main thread.
        showToast(msg, Toast.LENGTH_SHORT);
        return null;
    }

    public static Toast showToast(final String msg, final int duration) {
        Toast mToast = null;
        // Off the main thread the call is reposted, with its duration, and null is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration);
                }
            });
        } else {

            // makeText uses the platform's default toast layout, and the gravity set next moves it
            // to the screen centre.
            mToast = Toast.makeText(GlobalCache.getContext(), msg, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
        return mToast;
    }

}
