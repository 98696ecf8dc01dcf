/*
 * Runs after the main car has been set. It closes the loading dialog, shows a success toast with
 * the car's name, and attaches a freshly created adapter so the list is rebuilt.
 */
package com.ss.android.garage.fragment;

import com.ss.android.garage.item_model.GaragePersonModel;

final class OnSetMainCarSuccessRunnable implements Runnable {
    final GaragePersonFragment personFragment;
    final GaragePersonModel model;

    OnSetMainCarSuccessRunnable(GaragePersonFragment fragment, GaragePersonModel model) {
        personFragment = fragment;
        this.model = model;
    }

    @Override
    public final void run() {
        personFragment.hideLoadingDlg();
        personFragment.showSetMainCarSuccessToast(model.name);
        personFragment.mRefreshManager.attachAdapter(personFragment.mRefreshManager.createAdapter());
    }
}
