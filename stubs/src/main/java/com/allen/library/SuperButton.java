// Stand-in for SuperButton (com.allen.library, SuperTextView library), which no registry serves:
// a Button whose background can be a rounded outline in a given colour. Written from the app's
// calls only.
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SuperButton extends AppCompatButton {

    private int strokeColor = Color.GRAY;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colour of the outline that setUseShape() draws. */
    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /** Replaces the background with a rounded, 1dp outline in the stroke colour. */
    public SuperButton setUseShape() {
        // Corner radius, fill and stroke width are fixed here, while the real SuperButton takes
        // them from its own shape attributes and setters.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        shape.setCornerRadius(4 * density);
        shape.setStroke(Math.max(1, (int) density), strokeColor);
        setBackground(shape);
        return this;
    }
}
