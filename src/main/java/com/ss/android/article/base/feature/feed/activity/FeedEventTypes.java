/*
 * Shared event-bus type that identifies a click on a user in a digg list.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventBus.EventType;

public final class FeedEventTypes {
    public static final EventType diggListUserClickType = new EventType("TYPE_DIGG_LIST_USER_CLICK");
}
