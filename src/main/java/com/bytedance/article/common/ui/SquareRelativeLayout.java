/*
 * Measures a RelativeLayout whose height is forced to match its width.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A square {@link RelativeLayout}
 */
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = getDefaultSize(0, widthMeasureSpec);
        int dh = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(dw, dh);

        // Width comes from the spec, or 0 when UNSPECIFIED; passing it as an EXACTLY spec for both
        // axes makes super.onMeasure lay out a square, e.g. an AT_MOST 300 width gives 300x300,
        // replacing the earlier setMeasuredDimension.
        int measuredMode = MeasureSpec.EXACTLY;
        int tmpWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measuredMode);
        super.onMeasure(tmpWidth, tmpWidth);
    }
}
