// Stand-in for the Qiniu Android SDK's UpCompletionHandler (com.qiniu.android.storage): told on
// the main thread how an upload of the UploadManager stand-in ended.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** response is the server's JSON answer, or null if there was none. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
