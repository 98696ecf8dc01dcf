/*
 * Scroller whose scrolls all last 500 ms, whatever duration the caller passes.
 */
package com.ss.android.article.base.feature.feed.helper;

import android.content.Context;
import android.widget.Scroller;

public final class FixedScroller extends Scroller {
    public FixedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes the default-duration overload through the five-argument one, so both end at the
        // same fixed 500 ms.
        startScroll(startX, startY, dx, dy, 500);
    }

    // The requested duration is ignored; every scroll takes 500 ms.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, 500);
    }
}
