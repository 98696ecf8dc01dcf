/*
 * Click listener that sends a tap on the series page's faded title bar to the host activity's back
 * handling, so the fragment's own back rules still apply.
 */
package com.ss.android.auto.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Click on the faded title bar of the series page: goes back, as the title bar's back does in the
 * other car pages.
 */
final class FadeTitleClickListener implements View.OnClickListener {
    final ConcernDetailFragment fragment;

    FadeTitleClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity is null once the fragment is detached, and the click is then ignored.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
