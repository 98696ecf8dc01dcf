/*
 * Handles a failed old hot topic feed request by clearing the loader's loading flag, so a later
 * loadMore call can try again.
 */
package com.ss.android.auto.ugc.video.feed;

import io.reactivex.functions.Consumer;

final class OldHotTopicFeedErrorHandler implements Consumer {
    private final OldHotTopicFeedLoader owner;

    @Override
    public final void accept(Object error) throws Exception {
        this.owner.resetLoading();
    }

    OldHotTopicFeedErrorHandler(OldHotTopicFeedLoader owner) {
        this.owner = owner;
    }
}
