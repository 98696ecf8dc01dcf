/*
 * Variant of OverScrollScroller whose computeScrollOffset calls the wrapped OverScroller directly,
 * with no reset step.
 */
package com.ss.android.auto.cropview.scroll;

import android.content.Context;

public final class OverScrollDirectScroller extends OverScrollScroller {

    public OverScrollDirectScroller(Context context) {
        super(context);
    }

    @Override
    public final boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
