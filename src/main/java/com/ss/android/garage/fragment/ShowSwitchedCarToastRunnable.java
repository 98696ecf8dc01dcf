/*
 * Shows a long toast made of a fixed prefix followed by the name of the car that has been switched
 * to.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class ShowSwitchedCarToastRunnable implements Runnable {
    final GaragePersonFragment personFragment;
    final String carName;

    ShowSwitchedCarToastRunnable(GaragePersonFragment fragment, String name) {
        personFragment = fragment;
        carName = name;
    }

    @Override
    public final void run() {
        ToastUtils.showLongToastText(personFragment.getContext(), "\u5df2\u7ecf\u5207\u6362\u4e3a" + carName);
    }
}
