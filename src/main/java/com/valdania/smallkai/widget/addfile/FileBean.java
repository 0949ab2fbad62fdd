/*
 * Holds one picked file as its uri and resolved path.
 */
package com.valdania.smallkai.widget.addfile;

import android.net.Uri;

public class FileBean {
    /**
     * Shared placeholder with a null uri, matched by identity.
     */
    public static FileBean EMPTY = new FileBean();
    public Uri uri;
    public String path;

    public FileBean(){}

    public FileBean(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }
}
