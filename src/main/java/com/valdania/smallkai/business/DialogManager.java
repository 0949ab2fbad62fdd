/*
 * Shows shared dialogs; showExecuteDialog builds a new confirm dialog on each call and shows it at
 * once.
 */
package com.valdania.smallkai.business;

import android.content.Context;

import com.valdania.smallkai.widget.AlertDialogBuilder;
import com.valdania.smallkai.widget.progress.DialogResponseListener;

/**
 * App-wide dialogs built on AlertDialogBuilder.
 */
public class DialogManager {

    /**
     * Confirm dialog: "确定" calls listener.response(), "取消" only closes it. An empty msg shows the
     * builder's default text.
     */
    public static void showExecuteDialog(Context context, String msg, DialogResponseListener listener) {
        new AlertDialogBuilder(context).builder()
                .setMsg(msg)
                .setPositiveButton("确定", v -> listener.response())
                .setNegativeButton("取消", v -> {
                })
                .show();
    }
}
