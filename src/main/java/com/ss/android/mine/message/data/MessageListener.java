/*
 * Receives a loaded page, which may be null or empty, or an error code.
 */
package com.ss.android.mine.message.data;

import android.support.annotation.Nullable;

import java.util.List;

public interface MessageListener {
    void onLoaded(@Nullable List<MessageItem> messages);

    void onError(int errorCode);
}
