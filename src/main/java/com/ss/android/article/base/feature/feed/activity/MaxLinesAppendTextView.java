/*
 * A TextView subclass whose layout pass simply defers to TextView, adding no behaviour of its own.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.widget.TextView;

public class MaxLinesAppendTextView extends TextView {
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected MaxLinesAppendTextView() {
        super(null);
    }
}
