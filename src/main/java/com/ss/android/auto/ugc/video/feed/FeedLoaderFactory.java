/*
 * Creates a category feed loader; its constructor applies the category default and the
 * sub-category rule.
 */
package com.ss.android.auto.ugc.video.feed;

import android.arch.lifecycle.LifecycleOwner;

public final class FeedLoaderFactory {
    public static CategoryFeedLoader create(long groupId, String category, String seriesId, String maxBehotTime, LifecycleOwner lifecycle) {
        return new CategoryFeedLoader(groupId, category, seriesId, maxBehotTime, lifecycle);
    }
}
