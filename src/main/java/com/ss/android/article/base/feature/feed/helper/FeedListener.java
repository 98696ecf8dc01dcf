package com.ss.android.article.base.feature.feed.helper;

/**
 * Marker interface with no methods.
 */
public interface FeedListener {
}
