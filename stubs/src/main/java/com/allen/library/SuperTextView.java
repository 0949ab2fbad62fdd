// Stand-in for SuperTextView (com.allen.library), which no registry serves: a horizontal row with
// an optional left icon, a left column (top / middle / bottom text) and a right text. Written
// from the app's calls only. In layout XML, android:text gives the left text and android:hint
// the right text; no custom attributes.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView leftTop;
    private final TextView left;
    private final TextView leftBottom;
    private final TextView right;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        setMinimumHeight(dp(48));

        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(10);
        addView(leftIcon, iconParams);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        leftTop = addText(column, 15, "#333333");
        left = addText(column, 14, "#333333");
        leftBottom = addText(column, 12, "#999999");
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        right = addText(this, 14, "#666666");
        right.setGravity(Gravity.END);

        // Only these two platform attributes are read, so the real SuperTextView's own layout
        // attributes, such as sLeftTextString and sRightTextString, have no effect with this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        setLeftString(a.getText(0));
        setRightString(a.getText(1));
        a.recycle();
    }

    private TextView addText(LinearLayout parent, int sp, String color) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.parseColor(color));
        text.setVisibility(GONE);
        parent.addView(text);
        return text;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public SuperTextView setLeftIcon(int drawableRes) {
        leftIcon.setImageResource(drawableRes);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        show(leftTop, text);
        return this;
    }

    public SuperTextView setLeftString(CharSequence text) {
        show(left, text);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence text) {
        show(leftBottom, text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        show(right, text);
        return this;
    }
}
