/*
 * Shows a list of picture URLs in a pager, with Glide loading each page's image, and one dot per
 * picture below that turns white for the selected page. Both build methods reduce their input to a
 * URL list and pass it to show, which replaces the adapter and the dots and restarts the timer. A
 * runnable that re-posts itself moves one page forward per delay, wrapping to the first. It is
 * cancelled on detach and posted again on attach.
 */
package com.valdania.smallkai.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.other.CommonInfo;
import com.valdania.smallkai.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel with a row of dots. It turns to the next picture every delayTime seconds while
 * it is on screen. Without an exact height it is half as tall as it is wide.
 */
public class BannerView extends FrameLayout {

    /**
     * ButterKnife binds these from layout_banner in the constructor.
     */
    CustomViewPager viewPager;
    LinearLayout points;

    private final List<String> mPictures = new ArrayList<>();
    /**
     * The delay is read each time the runnable is posted, so a change applies from the next post.
     */
    private int mDelaySeconds = 3;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one picture the runnable stops re-posting itself, and the loop stays
            // stopped until restartScroll posts it again.
            if (mPictures.size() > 1) {
                // Example: with 3 pictures on page 2, (2 + 1) % 3 gives 0, so the pager scrolls
                // smoothly back to the first picture.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mPictures.size(), true);
                postDelayed(this, mDelaySeconds * 1000L);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_banner, this);
        ButterKnife.bind(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * Returns this for chaining. Call it before a build method, because show posts the timer using
     * the delay current at that moment.
     */
    public BannerView delayTime(int seconds) {
        mDelaySeconds = seconds;
        return this;
    }

    /**
     * Shows the c_pic of each entry.
     */
    public void buildData(List<CommonInfo> list) {
        List<String> pictures = new ArrayList<>();
        for (CommonInfo info : list) {
            pictures.add(info.c_pic);
        }
        show(pictures);
    }

    /**
     * Shows the comma-separated picture URLs of piclist; blank entries are skipped.
     */
    public void buildDataFromPicList(String piclist) {
        List<String> pictures = new ArrayList<>();
        // Example: " a.jpg, ,b.jpg" gives [a.jpg, b.jpg]. A null or empty string gives no
        // pictures.
        for (String url : (piclist == null ? "" : piclist).split(",")) {
            if (!url.trim().isEmpty()) {
                pictures.add(url.trim());
            }
        }
        show(pictures);
    }

    private void show(List<String> pictures) {
        mPictures.clear();
        mPictures.addAll(pictures);
        // A fresh adapter makes the pager drop its old pages and start again at page 0.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(mPictures.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        points.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPictures.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            points.addView(point, lp);
        }
        // The first dot starts selected, matching page 0 of the new adapter.
        selectPoint(0);
        restartScroll();
    }

    private void selectPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            // Each dot gets its own drawable, so changing one dot's colour does not recolour the
            // others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80000000);
            points.getChildAt(i).setBackground(dot);
        }
    }

    private void restartScroll() {
        // Removing the callback first keeps at most one pending, so repeated calls do not make the
        // paging faster.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, mDelaySeconds * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the paging while the view is off screen; onAttachedToWindow starts it again.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 720 px with a non-exact height gives an exact height of 360 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
