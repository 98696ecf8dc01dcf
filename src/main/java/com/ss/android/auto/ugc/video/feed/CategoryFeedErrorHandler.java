/*
 * Handles a failed category feed request by clearing the loader's loading flag, so a later
 * loadMore call can try again.
 */
package com.ss.android.auto.ugc.video.feed;

import io.reactivex.functions.Consumer;

final class CategoryFeedErrorHandler implements Consumer {
    private final CategoryFeedLoader owner;

    @Override
    public final void accept(Object error) throws Exception {
        this.owner.resetLoading();
    }

    CategoryFeedErrorHandler(CategoryFeedLoader owner) {
        this.owner = owner;
    }
}
