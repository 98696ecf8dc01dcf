package com.ss.android.article.base.app.account;

/**
 * Hears each new unread-message result of an UnreadMessageSource.
 */
public interface ResultCallback {
    void onResult(UnreadResult result);
}
