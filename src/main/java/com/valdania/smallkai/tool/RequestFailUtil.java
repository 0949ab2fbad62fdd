/*
 * Picks a user-facing error message: a network notice when no connection is available, otherwise
 * the throwable's message or an unknown-error fallback.
 */
package com.valdania.smallkai.tool;

import android.text.TextUtils;

import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.net.NetWorkUtil;

/**
 * @description 接口请求失败时的错误信息
 */

public class RequestFailUtil {
    public static String getErrMsg(Throwable e) {
        String errMsg;
        // Relies on GlobalCache having a registered context.
        if (!NetWorkUtil.isNetworkAvailable(GlobalCache.getContext())) {
            errMsg = "网络状况不好, 请检查网络连接!";

        } else {
            if (TextUtils.isEmpty(e.getMessage())) {
                errMsg = "未知错误";
            } else {
                errMsg = e.getMessage();
            }
        }
        return errMsg;
    }
}
