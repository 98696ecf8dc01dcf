/*
 * Reads the cached feed for one feed id and returns its Media entries, updating hasMore from the
 * feed's extra data. feedId is 0 until setFeedId is called.
 */
package com.ss.android.auto.ugc.video.presenter;

import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.ugcmodel.Extra;
import com.ss.android.article.base.feature.feed.ugcmodel.FeedItem;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.auto.ugc.video.helper.FeedMediaCache;

import java.util.List;

public final class MediaListLoader {
    private long feedId;
    protected boolean hasMore;

    public MediaListLoader() {
    }

    public final void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public final List<Media> loadMedia() {
        List<FeedItem> feedItems = FeedDataCache.getInstance().getFeedItems(feedId);
        Extra extra = FeedDataCache.getInstance().getExtra(feedId);
        if (extra != null) {
            // hasMore keeps its previous value when the feed has no extra data.
            hasMore = extra.has_more;
        }

        FeedDataCache.getInstance().setFeedItems(feedId, feedItems);
        // Returns null if the cached list is null. Otherwise returns only the type-3 items,
        // unwrapped to Media.
        return FeedMediaCache.getInstance().extractMedia(feedItems);
    }
}
