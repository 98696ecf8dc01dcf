/*
 * Vertical linear layout for the header comment list that turns off horizontal scrolling.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollableLayoutManager extends LinearLayoutManager {
    final UgcHeaderCommentFragment fragment;

    NonScrollableLayoutManager(UgcHeaderCommentFragment fragment, Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps item order unreversed.
        super(context, 1, false);
        this.fragment = fragment;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
