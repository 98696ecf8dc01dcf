/*
 * Unless the fragment is finishing, shows the info view and sets up the header, user info,
 * comments and toolbar in that order. It then calls doUIAction, clears isRequesting, and reports
 * load monitoring before sending the detail event.
 */
package com.ss.android.auto.ugc.video.fragment;

final class UiSetupRunnable implements Runnable {
    final UgcDetailFragment fragment;

    UiSetupRunnable(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void run() {
        if (fragment.isFinishing()) {
            return;
        }
        fragment.showInfoView();
        fragment.setupHeaderView();
        fragment.setupUserInfoView();
        fragment.setupCommentView();
        fragment.setupBottomToolBarView();
        fragment.doUIAction();
        fragment.isRequesting = false;
        fragment.reportNetLoadMonitor();
        fragment.sendUgcGraphicDetailEvent();
    }
}
