/*
 * Maps the push lifecycle onto a component that is created, handles intents and is destroyed: init
 * forwards to onCreate, each intent goes to onHandleIntent, and the start command is ignored; no
 * lifecycle method reaches onDestroy.
 */
package com.ss.android.message;

import android.content.Context;
import android.content.Intent;

/**
 * A push process component that is created with a context, handles intents and is destroyed.
 */
public interface MessageComponent extends PushLifeCycleListener {
    void onCreate(Context context);

    void onDestroy();

    void onHandleIntent(Intent intent);

    @Override
    default void dispatchInit(Context context) {
        onCreate(context);
    }

    @Override
    default void dispatchIntent(Intent intent) {
        onHandleIntent(intent);
    }

    @Override
    default void dispatchStart() {
    }
}
