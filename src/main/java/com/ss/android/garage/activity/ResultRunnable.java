/*
 * Handler-posted step that passes the tabs and tab names parsed by CarModelListResponseHandler to
 * the activity's showCarModels.
 */
package com.ss.android.garage.activity;

import java.util.ArrayList;

final class ResultRunnable implements Runnable {
    final CarModelListResponseHandler handler;
    final ArrayList tabNames;
    final ArrayList tabs;

    /**
     * The constructor takes tabs before tabNames, the same order showCarModels receives them in.
     */
    ResultRunnable(CarModelListResponseHandler handler, ArrayList tabs, ArrayList tabNames) {
        this.handler = handler;
        this.tabs = tabs;
        this.tabNames = tabNames;
    }

    @Override
    public final void run() {
        this.handler.activity.showCarModels(this.tabs, this.tabNames);
    }
}
