/*
 * An RxJava consumer that ignores the emitted value and makes the atlas detail activity show its
 * empty state each time it fires.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class AtlasDetailRefreshConsumer implements Consumer {
    private final AtlasDetailActivity activity;

    AtlasDetailRefreshConsumer(AtlasDetailActivity activity) {
        this.activity = activity;
    }

    public final void accept(Object obj) throws Exception {
        this.activity.showEmptyState();
    }
}
