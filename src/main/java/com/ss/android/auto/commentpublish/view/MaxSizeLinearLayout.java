/*
 * LinearLayout that caps its size at an optional maximum width and height read from layout
 * attributes; onMeasure shrinks the size in the parent's measure spec before the normal
 * measurement runs.
 */
package com.ss.android.auto.commentpublish.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.StyleableAttributes;

public class MaxSizeLinearLayout extends LinearLayout {
    private int maxWidth = 0;
    private int maxHeight = 0;

    public MaxSizeLinearLayout(Context context) {
        super(context);
    }

    public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttributes.maxSizeLinearLayout, 0, 0);
        // Index 0 is the maximum width and index 1 the maximum height; a missing attribute gives
        // 0, which disables that limit, as in the context-only constructor.
        maxWidth = a.getDimensionPixelSize(0, 0);
        maxHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minsureWidtSize = MeasureSpec.getSize(widthMeasureSpec);
        int minsureHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is replaced and the mode kept: with maxWidth 300, AT_MOST 500 becomes
        // AT_MOST 300, while AT_MOST 200 stays as is.
        if (maxWidth > 0 && maxWidth < minsureWidtSize) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        if (maxHeight > 0 && maxHeight < minsureHeightSize) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
