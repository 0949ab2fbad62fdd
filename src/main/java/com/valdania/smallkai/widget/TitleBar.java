/*
 * Builds its children from a layout and offers setters for the title, the left image and a row of
 * text actions created at runtime. The action text colour and the enabled state are applied to
 * each action as it is added, and pushed to all existing actions when they change. Actions added
 * early and late therefore look the same.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdania.smallkai.R;

/**
 * Title bar inflated from view_title_bar: a back image on the left (hidden until an image is set),
 * a centred title, and text actions on the right. Without a background of its own it takes
 * colorPrimary.
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftImage;
    private TextView mTitle;
    private LinearLayout mActions;
    /**
     * The colour given to each new action. It stays white until setActionTextColor changes it.
     */
    private int mActionTextColor = Color.WHITE;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title_bar, this);
        // At this point only a background from the XML attributes can exist, so a background set
        // on the layout tag is kept.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        mLeftImage = findViewById(R.id.title_bar_left);
        mTitle = findViewById(R.id.title_bar_title);
        mActions = findViewById(R.id.title_bar_actions);
    }

    /**
     * gravity aligns the text inside the title view; it does not position the view within the bar.
     */
    public void setTitle(CharSequence title, int gravity) {
        mTitle.setText(title);
        mTitle.setGravity(gravity);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(View.OnClickListener l) {
        mLeftImage.setOnClickListener(l);
    }

    /**
     * Applies to the actions already added and to those added later.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Every child of the actions row is cast to TextView, so only views made by addAction may
        // be placed there.
        for (int i = 0; i < mActions.getChildCount(); i++) {
            ((TextView) mActions.getChildAt(i)).setTextColor(color);
        }
    }

    public View addAction(final Action action) {
        TextView view = new TextView(getContext());
        view.setText(action.getText());
        // The drawable is a resource id shown to the left of the text. 0 means no drawable, which
        // is what TextAction returns.
        view.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), 0, 0, 0);
        view.setTextColor(mActionTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // A new action takes the bar's current enabled state, so an action added to a disabled bar
        // is faded too.
        setActionEnabled(view, isEnabled());
        mActions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Also turns the actions on or off; a disabled action is drawn faded and ignores taps.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mActions is null until the constructor has found the actions row. A call before that
        // changes only the bar itself.
        if (mActions != null) {
            for (int i = 0; i < mActions.getChildCount(); i++) {
                setActionEnabled(mActions.getChildAt(i), enabled);
            }
        }
    }

    private static void setActionEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Alpha 0.4 gives a disabled action its faded look.
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * A text-only action. Subclasses need to supply only performAction.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }
    }
}
