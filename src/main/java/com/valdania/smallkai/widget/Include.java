/*
 * Provides a FrameLayout base that inflates a layout chosen in XML as its own children. Subclasses
 * call this constructor first, so their findViewById calls search that inflated layout.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valdania.smallkai.R;

public class Include extends FrameLayout {
  /**
   * This constructor reads no attributes, so it inflates nothing.
   */
  public Include(@NonNull Context context) {
    super(context);
  }

  public Include(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public Include(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Include);
    // When the attribute is absent, the default of 0 fails the check and no layout is inflated.
    int layoutId = ta.getResourceId(0, 0);
    if(layoutId > 0) {
      View.inflate(context, layoutId, this);
    }
    ta.recycle();
  }
}
