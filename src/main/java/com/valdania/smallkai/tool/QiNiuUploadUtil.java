/*
 * Uploads local files to Qiniu storage and loads remote images as bitmaps. A single-file upload
 * first fetches an upload token for a generated key through LoginModle, then runs the Qiniu
 * UploadManager and emits the public URL. The list variants pair paths with keys, fan out to that
 * single-file upload and gather the URLs into lists. Key generation reads the current user's id
 * from GlobalCache, so a user must be loaded before uploading.
 */
package com.valdania.smallkai.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadManager;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.addfile.FileBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 七牛上传
 */

public class QiNiuUploadUtil {
    public static final String IMAGE_HOST = "http://cdn-one.example/";
    public static final String IMAGE_HOST2 = "http://cdn-two.example/";
    public static final String TAG = QiNiuUploadUtil.class.getSimpleName();

    public static Observable<String> uploadFile(String filePath, String type) {
        Log.i(TAG, "文件路径：" + type + ":" + filePath);
        // Generated once, before the token request, so the token and the upload use the same key.
        String key = generateKey(type);
        return LoginModle.getQiNiuToken(key)
                .flatMap(token -> Observable.<String>create(e -> {
                    UploadManager uploadManager = new UploadManager();
                    // On success the second host plus the key is emitted as the file URL; on
                    // failure Qiniu's response info becomes the error.
                    uploadManager.put(filePath, key, token, (uploadedKey, info, response) -> {
                        Logger.i("qiniu" + info.toString());
                        if (info.isOK()) {
                            e.onNext(IMAGE_HOST2 + key);
                        } else {
                            e.onError(new Throwable(info.toString()));
                        }
                    }, null);


                })).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<String>> uploadFile(List<FileBean> picPaths, String type) {
        // Null or empty paths, or an empty type, short-circuit to an empty list with no upload.
        if (picPaths == null || picPaths.isEmpty() || TextUtils.isEmpty(type)) {
            return Observable.just(new ArrayList<>());
        }
        List<String> paths = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < picPaths.size(); i++) {
            paths.add(picPaths.get(i).path);
            // Keys are type plus index, such as avatar0 and avatar1; each is then passed as the
            // type to generateKey, giving p1031/<userId>/avatar0 followed by the millis.
            keys.add(type +i);
        }
        return uploadFile(paths, keys);
    }


    public static Observable<List<String>> uploadFile(List<String> filePaths,List<String> keys) {
        return Observable.<List<QiNiuFile>>create(e -> {
            List<QiNiuFile> qiNiuFiles = new ArrayList<>();
            // Pairs are built by key count, so filePaths needs at least as many entries as keys.
            for (int i = 0; i < keys.size(); i++) {
                qiNiuFiles.add(new QiNiuFile(filePaths.get(i), keys.get(i)));
            }
            e.onNext(qiNiuFiles);
        })
                .flatMapIterable(qiNiuFiles -> qiNiuFiles)
                .flatMap(qiNiuFile -> QiNiuUploadUtil.uploadFile(qiNiuFile.path, qiNiuFile.key))
                .buffer(filePaths.size());
    }
    public static class QiNiuFile {
        public QiNiuFile(String path, String key) {
            this.path = path;
            this.key = key;
        }
        public String path;
        public String key;
    }

    @NonNull
    private static String generateKey(String type) {
        return KEY_PREFIX + "/" + GlobalCache.getInstance().getUserData().id + "/" + type + System.currentTimeMillis();
    }
    private static final String KEY_PREFIX = "p1031";

    /**
     * Opens the URL and decodes its stream into a bitmap; any failure is logged and null is
     * returned.
     */
    public static Bitmap loadBitmap(String filePath) {
        Bitmap bitmap = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URL url = new URL(filePath);
            URLConnection conn = url.openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is, 8192);;
            bitmap = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failed close of one does not skip the
            // other.
            if(bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return bitmap;
    }

}
