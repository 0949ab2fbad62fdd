/*
 * Creates a labelled text-entry row whose layout is inflated by Include. The constructor reads a
 * title and a hint from XML attributes and applies them to the title view and the entry field. The
 * getters expose the two views and the entered text.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.valdania.smallkai.R;

public class EditHintItem extends Include {
  protected TextView mTvHintTitle;
  protected EditText mTvHintContent;

  public EditHintItem(@NonNull Context context) {
    super(context);
  }

  public EditHintItem(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public EditHintItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Index 0 of the EditHintItem styleable holds the title and index 1 holds the hint. The
    // attributes are recycled only after both values have been applied.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditHintItem);
    String hintTitle = ta.getString(0);
    String hintContent = ta.getString(1);
    mTvHintTitle = findViewById(R.id.tv_item_title);
    mTvHintContent = findViewById(R.id.et_item_content);
    setHintTitle(hintTitle);
    setHintContent(hintContent);
    ta.recycle();
  }

  public TextView getTvHintTitle(){
    return mTvHintTitle;
  }

  public EditText getTvHintContent(){
    return mTvHintContent;
  }

  /**
   * Leading and trailing spaces are trimmed, so input made only of spaces comes back as "".
   */
  public String getItemContent(){
    return mTvHintContent.getText().toString().trim();
  }

  public void setItemContent(String content){
    mTvHintContent.setText(content);
  }

  public void setHintTitle(String title){
    mTvHintTitle.setText(title);
  }

  /**
   * Sets the placeholder hint of the entry field, not its text; setItemContent changes the text.
   */
  public void setHintContent(String content){
    mTvHintContent.setHint(content);
  }
}
