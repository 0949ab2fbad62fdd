/*
 * Creates a settings row from an Include layout with a title, a subtitle, optional top and bottom
 * dividers, a right-side image and a switch view. The constructor reads these options from XML
 * attributes and applies them. Most lookups are null-checked so layouts without some parts still
 * work. The switch state is stored as the view's selected state.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;

public class SetItemView extends Include {
  protected String mTitle;
  protected String mSubTitle;

  protected boolean mTopDivide;
  protected boolean mBottomDivide;
  protected boolean mRightImage;

  protected TextView mTvSubTitle;

  protected View mIvSwitch;

  public SetItemView(@NonNull Context context) {
    super(context);
  }

  public SetItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }

  public SetItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SetItemView);
    // Attribute indices map as 0 to the title, 1 to the subtitle, 2 to the subtitle color, 3 and 4
    // to the top and bottom dividers, and 5 to the right image.
    mTitle = ta.getString(0);
    mSubTitle = ta.getString(1);
    mTopDivide = ta.getBoolean(3,false);
    mBottomDivide = ta.getBoolean(4,false);
    // The right image is shown unless the XML turns it off, while both dividers stay hidden unless
    // it turns them on.
    mRightImage = ta.getBoolean(5,true);
    // When no color is given, the subtitle uses the gray rgb(155,155,155).
    int subColor = ta.getColor(2, Color.rgb(155,155,155));
    ta.recycle();

    View tvTitle = findViewById(R.id.tv_main_title);
    mTvSubTitle = findViewById(R.id.tv_sub_title);
    View topDivideView = findViewById(R.id.divide_top);
    View bottomDivideView = findViewById(R.id.divide_bottom);
    View rightImageView = findViewById(R.id.iv_right);
    mIvSwitch = findViewById(R.id.iv_switch);

    if(tvTitle!=null && tvTitle instanceof TextView){
      ((TextView)tvTitle).setText(mTitle);
    }
    if(mTvSubTitle!=null && mTvSubTitle instanceof TextView){
      mTvSubTitle.setText(mSubTitle);
      mTvSubTitle.setTextColor(subColor);
    }
    if(rightImageView!= null){
      rightImageView.setVisibility(mRightImage ? VISIBLE : GONE);
    }
    // INVISIBLE keeps the divider's space in the layout. These two views are used without a null
    // check, so the layout must contain divide_top and divide_bottom.
    topDivideView.setVisibility(mTopDivide?VISIBLE:INVISIBLE);
    bottomDivideView.setVisibility(mBottomDivide?VISIBLE:INVISIBLE);
  }

  public void setSubTitle(String sub){
    if(mTvSubTitle!=null){
      mTvSubTitle.setText(sub);
    }
  }

  /**
   * Returns "" when the layout has no subtitle view. Otherwise it returns the trimmed subtitle
   * text.
   */
  public String getSubTitle(){
    String res="";
    if(mTvSubTitle!=null){
      res = mTvSubTitle.getText().toString().trim();
    }
    return res;
  }

  /**
   * The selected state drives how the switch looks. The setter does nothing, and the getter
   * returns false, when there is no switch view.
   */
  public void setSwitchEnable(boolean enable){
    if(mIvSwitch!=null){
      mIvSwitch.setSelected(enable);
    }
  }

  public boolean getSwitchEnable(){
    return mIvSwitch!=null?mIvSwitch.isSelected():false;
  }
}
