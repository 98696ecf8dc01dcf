package com.ss.android.auto.ugc.video.detail;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

/**
 * Passes each visibility change of a detectable view to the DetailViewHolder's reportAdShow,
 * forwarding only the new visible flag and not the view.
 */
final class VisibilityChangeListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final DetailViewHolder presenter;

    VisibilityChangeListener(DetailViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean isVisible) {
        presenter.reportAdShow(isVisible);
    }
}
