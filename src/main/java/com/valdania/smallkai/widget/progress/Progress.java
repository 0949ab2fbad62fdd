/*
 * Spinner dialog that only back can cancel. Its message is the constructor text, or a fixed
 * default when that text is null or empty.
 */
package com.valdania.smallkai.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.valdania.smallkai.R;

/**
 * Spinner dialog with a message ("加载中..." when none is given). Back cancels it, a tap outside
 * does not.
 */
public class Progress extends Dialog {

    public Progress(Context context, String msg) {
        super(context, R.style.BasicDialog);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_progress_msg)).setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
    }
}
