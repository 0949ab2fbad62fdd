// Stand-in for Matisse (com.zhihu.matisse), which no registry serves. The picking is handed to
// the platform picker (ACTION_GET_CONTENT for the chosen types); its result comes back to the
// activity's or fragment's onActivityResult under the request code, and obtainResult() reads the
// picked Uris. Written from the app's calls only.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity activity;
    private final Fragment fragment;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(null, fragment);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /** The platform picker uses its own look; the theme is accepted for the caller's sake. */
    public Matisse theme(int themeId) {
        return this;
    }

    /** The platform picker shows no selection numbers; accepted for the caller's sake. */
    public Matisse countable(boolean countable) {
        return this;
    }

    /** More than 1 lets the picker return several files. */
    public Matisse maxSelectable(int maxSelectable) {
        // Only whether the count is above 1 is used, so the platform picker lets the user pick any
        // number of files, unlike Matisse, which stops selection at maxSelectable.
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** The platform picker loads its own thumbnails; accepted for the caller's sake. */
    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    /** Opens the picker; the answer arrives in onActivityResult with this request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        MimeType only = mimeTypes != null && mimeTypes.size() == 1 ? mimeTypes.iterator().next() : null;
        intent.setType(only != null ? only.type : "image/*");
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked Uris: every ClipData item, or else getData(); empty when there is none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
