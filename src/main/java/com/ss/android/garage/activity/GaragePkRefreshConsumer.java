/*
 * RxJava Consumer that ignores the object it receives and reports a tab loading failure to
 * GaragePkDetailActivity through onLoadTabsFailed.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class GaragePkRefreshConsumer implements Consumer {
    private final GaragePkDetailActivity activity;

    GaragePkRefreshConsumer(GaragePkDetailActivity garagePkDetailActivity) {
        this.activity = garagePkDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.onLoadTabsFailed();
    }
}
