/*
 * Forwards scroll values to the car model activity's fade cover, skipping repeats so
 * changeFadeCoverAlpha runs only when the value differs from the last one.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.ui.ObservableScrollView;

final class FadeAlphaListener implements ObservableScrollView.ScrollListener {
    final DealerCarModelActivity activity;
    /**
     * Starts at -1, so the first callback passes the check unless its value is itself -1.
     */
    private float lastAlpha;

    FadeAlphaListener(DealerCarModelActivity activity) {
        this.activity = activity;
        this.lastAlpha = -1.0F;
    }

    @Override
    public final void onScroll(int alpha) {
        float f = alpha;
        if (f == this.lastAlpha)
            return;
        this.activity.changeFadeCoverAlpha(alpha);
        this.lastAlpha = f;
    }
}
