/*
 * Defers filling the fragment's list. When run, it passes the captured data list and metadata to
 * initData, then starts image preloading.
 */
package com.ss.android.garage.fragment;

import java.util.ArrayList;
import java.util.HashMap;

final class GarageInitDataTask implements Runnable {
    final GarageFragment fragment;
    final ArrayList dataList;
    final HashMap metaData;

    GarageInitDataTask(GarageFragment fragment, ArrayList dataList, HashMap metaData) {
        this.fragment = fragment;
        this.dataList = dataList;
        this.metaData = metaData;
    }

    @Override
    public final void run() {
        // The item store is read from the fragment at run time, not when the task is built.
        this.fragment.initData(this.dataList, this.fragment.sdb, this.metaData);
        this.fragment.preloadImages();
    }
}
