/*
 * Single-method completion hook that is handed to FeedActionListener.onCommentAction.
 */
package com.ss.android.globalcard.cardaction;

public interface FeedCallback {
    void onDone();
}
