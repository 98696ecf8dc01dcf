/*
 * Implemented by MessageComponent and MessageHandler, whose default methods map these three calls
 * onto their own method names.
 */
package com.ss.android.message;

import android.content.Context;
import android.content.Intent;

/**
 * Told of the push process's life: its start with a context, each intent it receives, and its
 * start command.
 */
public interface PushLifeCycleListener {
    void dispatchInit(Context context);

    void dispatchIntent(Intent intent);

    void dispatchStart();
}
