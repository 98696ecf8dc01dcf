/*
 * Receives one month's result on the view's thread: null after a failure, otherwise a list. It
 * caches the result under that month whenever a listModel exists, even if the user has moved to
 * another month meanwhile.
 */
package com.ss.android.globalcard.ui.view;

import android.text.TextUtils;

import java.util.List;

final class SeriesListUpdateRunnable implements Runnable {
    final NewCarSeriesLoader loader;
    final List list;

    SeriesListUpdateRunnable(NewCarSeriesLoader newCarSeriesLoader, List list) {
        this.loader = newCarSeriesLoader;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.loader.view.listModel != null) {
            // A null result is cached too, so the cache records failed months as well as loaded
            // ones.
            this.loader.view.listModel.cache(this.loader.month, this.list);
        }
        // Only bind the result if the month is still the one being shown
        if (TextUtils.equals(this.loader.month, this.loader.view.lastMonth)) {
            this.loader.view.showList(this.list, true);
        }
    }
}
