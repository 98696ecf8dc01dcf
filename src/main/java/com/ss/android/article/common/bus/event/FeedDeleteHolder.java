/*
 * Carries the id of a deleted feed item over the message bus.
 */
package com.ss.android.article.common.bus.event;

/**
 * Posted on the message bus when an item of a feed was deleted, so the feed can drop it; id is the
 * deleted item's id.
 */
public final class FeedDeleteHolder {
    public String id;

    public FeedDeleteHolder(String id) {
        this.id = id;
    }
}
