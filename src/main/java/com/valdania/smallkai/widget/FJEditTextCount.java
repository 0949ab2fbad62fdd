/*
 * Builds a composite input: it inflates an edit field and a counter from its layout, copies the
 * XML hint onto the field, limits input with a length filter, and refreshes the counter after
 * every edit.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdania.smallkai.R;

/**
 * Multi-line input of at most MAX_LENGTH characters with an "n/MAX_LENGTH" counter below it. Takes
 * android:hint from its XML.
 */
public class FJEditTextCount extends LinearLayout {

    private static final int MAX_LENGTH = 200;

    private final EditText mEdit;
    private final TextView mCount;

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_fj_edit_text_count, this);
        mEdit = findViewById(R.id.fj_edit);
        mCount = findViewById(R.id.fj_count);
        // Only android:hint is requested, so index 0 is that attribute. A missing hint gives null.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEdit.setHint(ta.getString(0));
        ta.recycle();
        // The filter drops or trims anything past 200 characters, whether typed or pasted, so the
        // counter never goes beyond 200/200.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Shows 0/200 at once, before any edit triggers the watcher.
        updateCount();
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    private void updateCount() {
        // length() counts chars, so a character outside the BMP counts as two.
        mCount.setText(mEdit.length() + "/" + MAX_LENGTH);
    }
}
