package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.common.ApiRequest;

/**
 * Background request that posts a dislike action for the given presenter when it runs.
 */
final class DislikeReportTask2 extends ApiRequest {

    final FeedDislikePresenter presenter;

    DislikeReportTask2(FeedDislikePresenter presenter, String reqId) {
        super(reqId);
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        FeedDislikePresenter.postDislikeAction(presenter);
    }
}
