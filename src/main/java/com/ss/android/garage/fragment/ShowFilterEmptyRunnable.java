/*
 * Switches the filter result area from the loading view to the empty view.
 */
package com.ss.android.garage.fragment;

import android.view.View;
import com.ss.android.basicapi.ui.exposure.UiUtils;

final class ShowFilterEmptyRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;

    ShowFilterEmptyRunnable(GreenCarFragment fragment) {
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        // Skipped when the host activity is null or finishing, so views of a closing screen are
        // not touched.
        if (greenCarFragment.getActivity() == null || greenCarFragment.getActivity().isFinishing()) {
            return;
        }
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultLoadingView, View.GONE);
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultEmptyView, View.VISIBLE);
    }
}
