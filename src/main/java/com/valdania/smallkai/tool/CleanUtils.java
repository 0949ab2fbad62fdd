/*
 * Empties the app's internal cache, external cache and internal files directories through the
 * application context held by GlobalCache. Each directory itself is kept and only its contents are
 * deleted, depth first.
 */
package com.valdania.smallkai.tool;

import android.os.Environment;

import com.valdania.smallkai.core.GlobalCache;

import java.io.File;

/**
 * Deletes the contents of the app's cache and files directories.
 */
public class CleanUtils {

    public static void cleanInternalCache() {
        deleteContents(GlobalCache.getContext().getCacheDir());
    }

    public static void cleanExternalCache() {
        // The external cache is only touched when storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(GlobalCache.getContext().getExternalCacheDir());
        }
    }

    public static void cleanInternalFiles() {
        deleteContents(GlobalCache.getContext().getFilesDir());
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; a null dir is handled the same way.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The children go first because a directory can only be deleted once it is empty.
            deleteContents(file);
            file.delete();
        }
    }
}
