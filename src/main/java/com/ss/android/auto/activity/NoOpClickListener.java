/*
 * Click listener with an empty body, so clicks on its view trigger nothing.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ConcernDetailFragment fragment;

    NoOpClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
