package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.exposure.UiUtils;

/**
 * Shows the empty filter result in place of the loading view.
 */
final class ShowFilterEmptyRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;

    ShowFilterEmptyRunnable(GreenCarFragment fragment) {
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        // Skipped once detached or finishing, so views of a closing screen are not touched.
        if (greenCarFragment.getActivity() == null || greenCarFragment.getActivity().isFinishing()) {
            return;
        }
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultLoadingView, 8);
        UiUtils.setVisibilityIfChanged(greenCarFragment.mFilterResultEmptyView, 0);
    }
}
