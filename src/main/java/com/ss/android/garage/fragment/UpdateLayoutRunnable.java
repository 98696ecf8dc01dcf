/*
 * Passes the fragment the offset minus the current height of the filter tag container, together
 * with that height. For example, offset 500 with a 120-pixel container calls
 * updateLayoutInternal(380, 120).
 */
package com.ss.android.garage.fragment;

final class UpdateLayoutRunnable implements Runnable {
    final GreenCarFragment greenCarFragment;
    final int offset;

    UpdateLayoutRunnable(GreenCarFragment fragment, int offset) {
        greenCarFragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // The height is read when the task runs, not when it is created, so it reflects the
        // container's size at that moment.
        greenCarFragment.updateLayoutInternal(offset - greenCarFragment.mFilterTagContainer.getHeight(), greenCarFragment.mFilterTagContainer.getHeight());
    }
}
