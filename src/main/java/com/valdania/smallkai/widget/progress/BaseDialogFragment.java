/*
 * Base for full-screen dialog fragments. onCreate drops the title before the dialog is built.
 * onStart runs once the window exists, then sizes it to the whole screen and clears its
 * background.
 */
package com.valdania.smallkai.widget.progress;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Full-screen dialog without a title or window background: the subclass layout draws everything
 * and dismisses on a tap on its root.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Dialog.getWindow can return null, in which case the window keeps its default size and
        // background.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
