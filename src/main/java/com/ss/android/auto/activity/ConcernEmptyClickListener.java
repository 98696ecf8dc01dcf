/*
 * Click listener that keeps a ConcernDetailFragment reference; its click handler performs no
 * action.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class ConcernEmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick( View v) {
    }

    ConcernEmptyClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    final ConcernDetailFragment fragment;
}
