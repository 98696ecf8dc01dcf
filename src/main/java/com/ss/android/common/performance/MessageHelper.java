/*
 * Holds one process-wide MessageHandler in a volatile static field, so a handler set on one thread
 * is seen by the others; setMessageHandler replaces it, getMessageHandler returns it or null
 * before any set, and callers invoke handle themselves.
 */
package com.ss.android.common.performance;

import android.content.Context;

/**
 * Where the app registers the handler that fetches its messages when the account sync runs.
 */
public final class MessageHelper {
    /** Fetches the messages for the given context. */
    public interface MessageHandler {
        void handle(Context context);
    }

    private static volatile MessageHandler sMessageHandler;

    private MessageHelper() {
    }

    public static MessageHandler getMessageHandler() {
        return sMessageHandler;
    }

    public static void setMessageHandler(MessageHandler handler) {
        sMessageHandler = handler;
    }
}
