/*
 * Forwards visibility changes of a related-news row to its holder, which reports an ad show each
 * time the row is in screen and ignores the change otherwise.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class RelatedVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {

    private final RelatedNewsHolder holder;

    RelatedVisibilityListener(RelatedNewsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean isInScreen) {
        this.holder.reportAdShow(isInScreen);
    }
}
