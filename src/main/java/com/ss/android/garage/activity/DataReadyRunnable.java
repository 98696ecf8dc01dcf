/*
 * Ends a successful compare load. Once the activity is finishing, nothing happens; otherwise both
 * loading views hide and bindUI draws the data. Only when first is set does it also move to
 * mAnchor, so reloads don't jump again.
 */
package com.ss.android.garage.activity;

import android.view.View;

/**
 * The compared cars are parsed: loading ends and the tables are bound; the first load also moves
 * to the requested anchor.
 */
final class DataReadyRunnable implements Runnable {
    final CarCompareFragment fragment;
    final boolean first;

    DataReadyRunnable(CarCompareFragment fragment, boolean first) {
        this.fragment = fragment;
        this.first = first;
    }

    @Override
    public final void run() {
        if (fragment.isActivityFinish()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadingContent.setVisibility(View.GONE);
        fragment.bindUI();
        if (first) {
            fragment.selectItemByAnchor(fragment.mAnchor);
        }
    }
}
