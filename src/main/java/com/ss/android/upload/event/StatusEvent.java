/*
 * Carries a key and a boolean through the message bus; with a private constructor, post is the
 * only way to create and send one.
 */
package com.ss.android.upload.event;

import com.ss.android.messagebus.EventBus;

public final class StatusEvent {
    public String key;
    public boolean value;

    private StatusEvent(String key, boolean value) {
        this.key = key;
        this.value = value;
    }

    public static void post(String key, boolean value) {
        EventBus.post(new StatusEvent(key, value));
    }
}
