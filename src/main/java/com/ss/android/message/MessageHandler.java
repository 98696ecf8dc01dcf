/*
 * Maps the push lifecycle onto a handler: init binds the context, each intent goes to
 * handleIntent, and the start command is ignored; no lifecycle method reaches release, so it has
 * to be called directly.
 */
package com.ss.android.message;

import android.content.Context;
import android.content.Intent;

/**
 * A push process listener that binds to a context, handles intents and is released.
 */
public interface MessageHandler extends PushLifeCycleListener {
    void release();

    void bindContext(Context context);

    void handleIntent(Intent intent);

    @Override
    default void dispatchInit(Context context) {
        bindContext(context);
    }

    @Override
    default void dispatchIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    default void dispatchStart() {
    }
}
