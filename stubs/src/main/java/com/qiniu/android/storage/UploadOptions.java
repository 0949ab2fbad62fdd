// Stand-in for the Qiniu Android SDK's UploadOptions (com.qiniu.android.storage). The app passes
// null (no options), so the UploadManager stand-in has none to offer and this has no instances.
package com.qiniu.android.storage;

public final class UploadOptions {
    private UploadOptions() {
    }
}
