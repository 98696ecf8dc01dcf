/*
 * Forwards taps on the bottom bar's dislike button to the presenter's onDislikeClick, keeping a
 * strong reference to that presenter.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

final class DislikeClickListener implements View.OnClickListener {
    final DetailBottomBarPresenter presenter;

    DislikeClickListener(DetailBottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.onDislikeClick();
    }
}
