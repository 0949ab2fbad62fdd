package com.valdania.smallkai.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PictureUtils {

    /**
     * The first picture of a comma-separated list, trimmed; "" for null.
     */
    public static String getPicUrl(String p_piclist) {
        if (p_piclist == null) {
            return "";
        }
        // With limit -1, split keeps empty fields, and trim removes the spaces around the first
        // one; for example, " a.jpg , b.jpg" gives "a.jpg", and ",b.jpg" gives "".
        return p_piclist.split(",", -1)[0].trim();
    }

    /**
     * The file path behind a file:// or content:// (media) Uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed when the block exits; a provider without the data column, or one
        // that throws, ends with null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
