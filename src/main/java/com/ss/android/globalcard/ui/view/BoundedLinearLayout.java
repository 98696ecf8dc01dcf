/*
 * LinearLayout that can clamp the size its parent offers to a maximum width or height before
 * measuring its children as usual.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BoundedLinearLayout extends LinearLayout {
    /*************
     * 控制宽度的参数，具体按需求
     *******************/
    private int maxWidth;

    /*************
     * 控制高度的参数，具体按需求
     *******************/
    private int maxHeight;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A bound applies only when it is positive and smaller than the offer, and the parent's
        // mode is kept. With maxWidth 300, AT_MOST 500 becomes AT_MOST 300, and EXACTLY 500
        // becomes EXACTLY 300.
        if (maxWidth > 0 && maxWidth < widthSize) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < heightSize) {
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置view的最大宽度
     */
    public void setMaxWidth(int maxWidth) {
        // Takes effect at the next measure pass, since no relayout is requested here.
        this.maxWidth = maxWidth;
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
