/*
 * Fills in the detail page once its data has loaded: shows the info view, sets up header, user
 * info, comment and bottom toolbar views, runs the UI action, then clears the request flag and
 * reports monitoring and the graphic detail event. All of this is skipped once the fragment is
 * finishing.
 */
package com.ss.android.auto.ugc.video.fragment;

final class ShowContentRunnable implements Runnable {
    final UgcDetailFragmentV2 fragment;

    ShowContentRunnable(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.isFinishing()) {
            this.fragment.showInfoView();
            this.fragment.setupHeaderView();
            this.fragment.setupUserInfoView();
            this.fragment.setupCommentView();
            this.fragment.setupBottomToolBarView();
            this.fragment.doUIAction();
            // The loading state is cleared only after every view is set up, so
            // reportNetLoadMonitor measures the full render.
            this.fragment.isRequesting = false;
            this.fragment.reportNetLoadMonitor();
            this.fragment.sendUgcGraphicDetailEvent();
        }
    }
}
