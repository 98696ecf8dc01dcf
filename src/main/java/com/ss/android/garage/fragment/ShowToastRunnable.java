/*
 * Carries a message so it can be posted from another thread and later shown as a long toast in the
 * person fragment's context.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ShowToastRunnable implements Runnable {
    final GaragePersonFragment personFragment;
    final String message;

    ShowToastRunnable(GaragePersonFragment fragment, String message) {
        personFragment = fragment;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showLongToastText(personFragment.getContext(), message);
    }
}
