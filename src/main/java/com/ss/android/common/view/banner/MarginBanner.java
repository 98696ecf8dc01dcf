/*
 * Adds setPageMargin to Banner, which converts a dp value to pixels and passes it to the shared
 * pager, so neighbouring pages are separated by that gap.
 */
package com.ss.android.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A banner whose pages stand apart by a margin given in dp.
 */
public class MarginBanner extends Banner {

    public MarginBanner(Context context) {
        super(context);
    }

    public MarginBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarginBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageMargin(float marginDp) {
        // The float result is truncated to whole pixels. For example, 2.5 dp at a density of 1.5
        // gives 3.75, then 3.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getResources().getDisplayMetrics()));
    }
}
