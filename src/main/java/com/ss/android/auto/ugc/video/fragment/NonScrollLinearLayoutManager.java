/*
 * Vertical, non-reversed LinearLayoutManager (orientation 1 is VERTICAL) that refuses horizontal
 * scrolling; vertical scrolling keeps the base class behaviour.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollLinearLayoutManager extends LinearLayoutManager {
    
    private final PluginUgcActivityFragment fragment;
    
    NonScrollLinearLayoutManager(PluginUgcActivityFragment fragment, Context context) {
        super(context, 1, false);
        this.fragment = fragment;
    }
    
    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
