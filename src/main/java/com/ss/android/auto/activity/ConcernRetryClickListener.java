/*
 * Retry button listener: it starts a fragment refresh and then hides the no-network view.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class ConcernRetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick( View v) {
        this.fragment.refresh();
        this.fragment.hideNoNetView();
    }

    ConcernRetryClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    final ConcernDetailFragment fragment;
}
