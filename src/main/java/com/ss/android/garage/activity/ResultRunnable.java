package com.ss.android.garage.activity;

import java.util.ArrayList;

/**
 * Hands parsed tabs and tab names to the activity on the handler thread.
 */
final class ResultRunnable implements Runnable {
    final CarModelListResponseHandler handler;
    final ArrayList models;
    final ArrayList tabs;

    ResultRunnable(CarModelListResponseHandler carModelListResponseHandler, ArrayList arrayList, ArrayList arrayList2) {
        this.handler = carModelListResponseHandler;
        // The constructor's second argument holds TabModel items and the third the tab names.
        this.tabs = arrayList;
        this.models = arrayList2;
    }

    @Override
    public final void run() {
        this.handler.activity.showCarModels(this.tabs, this.models);
    }
}
