/*
 * Error handler for the header request: ignores the throwable and switches MineWenDaActivity to
 * its network-error empty state.
 */
package com.ss.android.article.base.feature;

import io.reactivex.functions.Consumer;

final class LoadFailureConsumer implements Consumer {
    private final MineWenDaActivity activity;

    LoadFailureConsumer(MineWenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        activity.showEmptyState();
    }
}
