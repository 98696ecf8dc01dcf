/*
 * Receives a measured screen height, stores it on the fragment and triggers a layout update.
 */
package com.ss.android.garage.fragment;

import com.ss.android.util.ViewLoader;

final class ScreenHeightChangeListener implements ViewLoader.ScrollListener {
    final GreenCarFragment greenCarFragment;

    ScreenHeightChangeListener(GreenCarFragment fragment) {
        greenCarFragment = fragment;
    }

    @Override
    public final void onHeightChanged(int height) {
        // The height is stored before the lifecycle check, so it is kept even when the layout
        // update is skipped.
        greenCarFragment.mRealScreenHeight = height;
        if (greenCarFragment.getActivity() == null || greenCarFragment.getActivity().isFinishing()) {
            return;
        }
        greenCarFragment.updateLayout();
    }
}
