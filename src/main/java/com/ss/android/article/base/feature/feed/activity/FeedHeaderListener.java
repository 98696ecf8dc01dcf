package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.helper.FeedListener;

/**
 * Holds the header fragment but overrides nothing.
 */
final class FeedHeaderListener implements FeedListener {
    private final FeedHeaderFragment fragment;

    FeedHeaderListener(FeedHeaderFragment fragment) {
        this.fragment = fragment;
    }
}
