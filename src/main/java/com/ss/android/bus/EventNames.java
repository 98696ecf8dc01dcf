/*
 * Holds shared EventBus.EventType constants, one per in-app event name, used both to post and to
 * subscribe.
 */
package com.ss.android.bus;

import com.ss.android.common.event.EventBus;

/**
 * Keys of in-app bus events.
 */
public final class EventNames {
    /** A comment count changed: (comment id, new count, delta, from detail). */
    public static final EventBus.EventType COMMENT_COUNT_CHANGED = new EventBus.EventType("COMMENT_COUNT_CHANGED");
    /** The subscribe page was shown. */
    public static final EventBus.EventType SUBSCRIBE_PAGE_SHOWN = new EventBus.EventType("SUBSCRIBE_PAGE_SHOWN");

    /**
     * The constructor is private because only the constants are meant for use.
     */
    private EventNames() {
    }
}
