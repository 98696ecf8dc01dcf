/*
 * Shared contract of the category, hot topic and old hot topic loaders: loadMore requests the next
 * page.
 */
package com.ss.android.auto.ugc.video.feed;

public interface FeedLoader {
    public void loadMore();
}
