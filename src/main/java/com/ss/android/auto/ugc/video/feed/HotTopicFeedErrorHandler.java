/*
 * Handles a failed hot topic feed request by clearing the loader's loading flag, so a later
 * loadMore call can try again.
 */
package com.ss.android.auto.ugc.video.feed;

import io.reactivex.functions.Consumer;

final class HotTopicFeedErrorHandler implements Consumer {
    private final HotTopicFeedLoader owner;

    HotTopicFeedErrorHandler(HotTopicFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object error) throws Exception {
        this.owner.resetLoading();
    }
}
