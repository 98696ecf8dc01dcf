/*
 * Wraps a presenter so that its static postDislikeAction runs when the request runs. The request
 * id only goes to the base class constructor.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.ApiRequest;

/**
 * Background request that posts a dislike action for the given presenter when it runs.
 */
final class DislikeActionTask extends ApiRequest {

    final FeedDislikePresenter presenter;

    DislikeActionTask(FeedDislikePresenter presenter, String reqId) {
        super(reqId);
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        FeedDislikePresenter.postDislikeAction(presenter);
    }
}
