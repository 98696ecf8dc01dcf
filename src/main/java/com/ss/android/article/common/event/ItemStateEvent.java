/*
 * Event carrying a timestamp and a visibility flag; post() builds a new instance on each call and
 * publishes it on EventBus.
 */
package com.ss.android.article.common.event;

import com.ss.android.messagebus.EventBus;

public final class ItemStateEvent {

    public long timestamp;
    public boolean visible;

    public static void post(long timestamp, boolean visible) {
        ItemStateEvent event = new ItemStateEvent();
        event.timestamp = timestamp;
        event.visible = visible;
        EventBus.post(event);
    }
}
