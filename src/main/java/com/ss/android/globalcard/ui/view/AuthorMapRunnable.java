/*
 * Merges a map of author update times into the view's lastUpdateTimes, overwriting any existing
 * keys. It then redraws the whole author list.
 */
package com.ss.android.globalcard.ui.view;

import java.util.Map;

final class AuthorMapRunnable implements Runnable {
    final AuthorLoadRunnable loader;
    final Map map;

    AuthorMapRunnable(AuthorLoadRunnable authorLoadRunnable, Map map) {
        this.loader = authorLoadRunnable;
        this.map = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.loader.view.lastUpdateTimes.putAll(this.map);
        this.loader.view.adapter.notifyDataSetChanged();
    }
}
