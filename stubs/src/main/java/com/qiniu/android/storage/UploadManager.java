// Stand-in for the Qiniu Android SDK's UploadManager (com.qiniu.android.storage). The real SDK
// uploads to Qiniu's cloud hosts; this one sends the file to the app's own backend instead:
// a multipart POST to RetrofitHelper.getBaseUrl() + "qiniu/upload" with the fields token, key
// and file, which stores the bytes under the key. Written from the app's calls only.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.valdania.smallkai.tool.net.RetrofitHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Uploads the file on a background thread, then calls the handler on the main thread; the
     * info is OK for HTTP 200 with a JSON body. options is not supported (pass null).
     */
    public void put(String filePath, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        final File file = new File(filePath);
        final String url = RetrofitHelper.getBaseUrl() + "qiniu/upload";
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    String error = response.isSuccessful() ? null : response.message();
                    try {
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                        error = "not a JSON answer: " + text;
                    }
                    info = new ResponseInfo(response.code(), json != null, error);
                }
            } catch (IOException e) {
                info = new ResponseInfo(-1, false, e.toString());
            }
            final ResponseInfo result = info;
            final JSONObject answer = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, answer));
        }, "qiniu-upload").start();
    }
}
