/*
 * Extends the list view to copy its measured width and height into its own fields after every
 * measure pass, so callers can read the last measured size through the two getters. A separate
 * requested width and height are stored by setRequestedSize.
 */
package com.ss.android.article.base.feature.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.article.base.ui.MyListViewV9;

public class DoubleMeasureListViewV9 extends MyListViewV9 {
    private int requestedWidth = 0;
    private int requestedHeight = 0;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public DoubleMeasureListViewV9(Context context) {
        super(context);
    }

    public DoubleMeasureListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleMeasureListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRequestedSize(int requestedWidth, int requestedHeight) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
    }

    /**
     * Returns the height from the most recent onMeasure, or 0 if the view has not been measured
     * yet.
     */
    public int getAnotherMeasuredHeight() {
        return measuredHeight;
    }

    public int getAnotherMeasuredWidth() {
        return measuredWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, so the values are the size this pass settled on.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
