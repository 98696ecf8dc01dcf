/*
 * Shows the green-car fragment's empty view and clears its request data. It does nothing once the
 * activity is null or finishing.
 */
package com.ss.android.garage.fragment;

final class ShowEmptyViewRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;

    ShowEmptyViewRunnable(GreenCarFragment fragment) {
        greenCarFragment = fragment;
    }

    @Override
    public final void run() {
        if (greenCarFragment.getActivity() == null || greenCarFragment.getActivity().isFinishing()) {
            return;
        }
        greenCarFragment.showEmptyView();
        greenCarFragment.clearRequestData();
    }
}
