/*
 * Forwards vertical scroll offsets to changeFadeCoverAlpha only when the offset differs from the
 * last one forwarded.
 */
package com.ss.android.auto.activity;

import com.ss.android.basicapi.ui.view.HeaderViewPager;

final class FadeCoverAlphaListener implements HeaderViewPager.ScrollChangeListener {
    final ConcernDetailFragment fragment;
    /**
     * Holds the last forwarded dy, starting at -1, so a first dy of 0 is forwarded and a repeated
     * 0 after it is skipped.
     */
    private float lastAlpha;

    FadeCoverAlphaListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
        this.lastAlpha = -1.0f;
    }

    @Override
    public final void onScrollChanged(int dx, int dy, int l, int t) {
        if (dy != this.lastAlpha) {
            fragment.changeFadeCoverAlpha(dy);
            this.lastAlpha = (float) dy;
        }
    }
}
