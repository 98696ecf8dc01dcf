/*
 * Forwards a view click to the hosting activity's back-press handling.
 */
package com.ss.android.garage.fragment;

import android.view.View;

final class BackPressOnClickListener implements View.OnClickListener {
    final GarageVideoDetailFragment videoDetailFragment;

    BackPressOnClickListener(GarageVideoDetailFragment fragment) {
        videoDetailFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A detached fragment has a null activity, and a finishing activity should not navigate
        // again. In both cases the click does nothing.
        if (videoDetailFragment.getActivity() != null && !videoDetailFragment.getActivity().isFinishing()) {
            videoDetailFragment.getActivity().onBackPressed();
        }
    }
}
