/*
 * Main-thread runnable posted after article info loads. It skips a missing or finishing activity,
 * and otherwise has the fragment show the title-bar right button.
 */
package com.ss.android.article.base.feature.detail2.ad;

final class TitleBarUpdater implements Runnable {
    final NewAdVideoDetailFragment hostFragment;

    TitleBarUpdater(NewAdVideoDetailFragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public final void run() {
        if (hostFragment.getActivity() == null || hostFragment.getActivity().isFinishing()) {
            return;
        }
        hostFragment.updateTitleBar();
    }
}
