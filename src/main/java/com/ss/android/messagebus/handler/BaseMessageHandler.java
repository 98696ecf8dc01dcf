/*
 * Contract for delivering one message to one subscription, on that handler's thread.
 */
package com.ss.android.messagebus.handler;

import com.ss.android.messagebus.Subscription;

/**
 * Delivers a message to one subscription on its thread.
 */
public interface BaseMessageHandler {
    void handleMessage(Subscription subscription, Object message);
}
