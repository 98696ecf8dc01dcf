/*
 * Copies the measured width and height after each measure pass into fields read through two
 * getters, and leaves the measuring itself to the parent list view. Both getters return 0 until
 * the first measure pass.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that keeps the size of its latest measure pass.
 */
public class DoubleMeasureListViewV9 extends MyListViewV9 {
    private int requestedWidth = 0;
    private int requestedHeight = 0;
    private int anotherMeasuredWidth = 0;
    private int anotherMeasuredHeight = 0;

    public DoubleMeasureListViewV9(Context context) {
        super(context);
    }

    public DoubleMeasureListViewV9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleMeasureListViewV9(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRequestedSize(int width, int height) {
        requestedWidth = width;
        requestedHeight = height;
    }


    public int getAnotherMeasuredHeight() {
        return anotherMeasuredHeight;
    }

    public int getAnotherMeasuredWidth() {
        return anotherMeasuredWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int spec) {
        super.onMeasure(widthMeasureSpec, spec);
        // The copy happens after super.onMeasure, so the fields hold the result of this pass
        // rather than the previous one.
        anotherMeasuredWidth = getMeasuredWidth();
        anotherMeasuredHeight = getMeasuredHeight();

    }
}
