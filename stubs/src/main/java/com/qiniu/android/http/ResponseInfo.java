// Stand-in for the Qiniu Android SDK's ResponseInfo (com.qiniu.android.http): the outcome of an
// upload made by the UploadManager stand-in. Written from the app's calls only.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** HTTP status, or -1 when no answer came (network error). */
    public final int statusCode;
    /** Why it failed, or null. */
    public final String error;
    private final boolean jsonBody;

    public ResponseInfo(int statusCode, boolean jsonBody, String error) {
        this.statusCode = statusCode;
        this.jsonBody = jsonBody;
        this.error = error;
    }

    /** True for HTTP 200 with a JSON body. */
    public boolean isOK() {
        return statusCode == 200 && jsonBody;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status: " + statusCode + ", error: " + error + "}";
    }
}
