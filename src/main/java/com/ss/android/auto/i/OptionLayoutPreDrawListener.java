/*
 * Clears the bottom margin of the last option row just before it first draws, so the grid ends
 * without a trailing gap.
 */
package com.ss.android.auto.i;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class OptionLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    
    final InquiryFiveAdapter adapter;
    final LinearLayout rowLayout;
    
    OptionLayoutPreDrawListener(InquiryFiveAdapter adapter, LinearLayout rowLayout) {
        this.adapter = adapter;
        this.rowLayout = rowLayout;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes this run once per registration; returning true lets the
        // frame draw.
        rowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        // 清除该行的margin
        UiUtils.setMarginsIfChanged(rowLayout, 0, 0, 0, 0);
        return true;
    }
}
