/*
 * Shows an empty state made of a title, a message and an action view, inside a layout inflated by
 * Include. The three strings are read from XML attributes into fields and then pushed into the
 * views. The public setters let code change the text, the click handler and the icon later.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;

public class EmptyBusinessView extends Include {
  protected String mTitle;
  protected String mMsg;
  protected String mActionMsg;
  protected TextView mTvTitle;
  protected TextView mTvMsg;
  protected TextView mTvActionMsg;

  public EmptyBusinessView(@NonNull Context context) {
    super(context);
  }

  public EmptyBusinessView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public EmptyBusinessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context,  attrs, defStyleAttr);
    // The attribute indices map as 0 to the title, 1 to the message and 2 to the action label.
    // They are recycled before the view lookups because the values are already copied into fields.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyBusinessView);
    mTitle = ta.getString(0);
    mMsg = ta.getString(1);
    mActionMsg = ta.getString(2);
    ta.recycle();
    mTvTitle = findViewById(R.id.tv_title);
    mTvMsg = findViewById(R.id.tv_msg);
    // The btn_action view is held as a TextView, so its label and click listener are set through
    // that type.
    mTvActionMsg = findViewById(R.id.btn_action);
    setTitle(mTitle);
    setMsg(mMsg);
    setActionMsg(mActionMsg);
  }

  public void setMsg(String msg){
    mTvMsg.setText(msg);
  }

  public void setActionMsg(String actionMsg){
    mTvActionMsg.setText(actionMsg);
  }

  public void setTitle(String title){
    mTvTitle.setText(title);
  }

  public void setOnActionListener(View.OnClickListener onClickListener){
    mTvActionMsg.setOnClickListener(onClickListener);
  }

  /**
   * The icon is drawn as the background of the title view, behind its text.
   */
  public void setIcon(int res){
    mTvTitle.setBackgroundResource(res);
  }

}
