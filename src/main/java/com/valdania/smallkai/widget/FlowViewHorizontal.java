/*
 * Draws a horizontal step indicator straight onto the canvas. The width is split into equal cells,
 * one per title, and each cell gets a dot, a label under it and a line back to the previous dot.
 * setProgress stores the lit count and the titles, then redraws.
 */
package com.valdania.smallkai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valdania.smallkai.R;

/**
 * Horizontal steps: one dot and label per title, joined by a line. The first lit steps are drawn
 * in colorPrimary, the rest in grey.
 */
public class FlowViewHorizontal extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity = getResources().getDisplayMetrics().density;
    private final float mTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
    private int mLit;
    private String[] mTitles = new String[0];

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2 * mDensity);
    }

    /**
     * Lights the first lit of titles.
     */
    public void setProgress(int lit, String[] titles) {
        mLit = lit;
        // A null titles array becomes empty, and then onDraw draws nothing.
        mTitles = titles == null ? new String[0] : titles;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mTitles.length;
        if (n == 0) {
            return;
        }
        int litColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        float cell = (float) getWidth() / n;
        float cy = 16 * mDensity;
        for (int i = 0; i < n; i++) {
            // A lit count above the number of titles lights every step; zero or a negative count
            // lights none.
            boolean lit = i < mLit;
            // Example: a width of 300 px with 3 titles gives cells of 100, so the centres fall at
            // 50, 150 and 250.
            float cx = cell * i + cell / 2;
            mPaint.setColor(lit ? litColor : 0xFFCCCCCC);
            if (i > 0) {
                // The line back to the previous centre uses step i's colour, so the line leading
                // into the first unlit step is grey.
                canvas.drawLine(cx - cell, cy, cx, cy, mPaint);
            }
            canvas.drawCircle(cx, cy, 6 * mDensity, mPaint);
            mPaint.setColor(lit ? 0xFF333333 : 0xFF999999);
            // A label wider than its step shrinks to fit, leaving a gap to its neighbours.
            mPaint.setTextSize(mTextSize);
            // Example: density 2 and scaledDensity 2 give 24 px text. A 100 px cell with a label
            // measuring 120 px at 24 px gives 24 × 92 / 120 = 18.4 px.
            mPaint.setTextSize(Math.min(mTextSize, mTextSize * (cell - 4 * mDensity) / mPaint.measureText(mTitles[i])));
            canvas.drawText(mTitles[i], cx, cy + 26 * mDensity, mPaint);
        }
    }
}
