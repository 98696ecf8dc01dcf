/*
 * Bus event wrapping the ShareMessageData of a share about to start; the reference is fixed once
 * the event is made.
 */
package com.ss.android.article.common.share.event;

import com.ss.android.article.share.entity.ShareMessageData;

/**
 * Bus event carrying the message data of a share that is about to start.
 */
public class ShareMessage {
    public final ShareMessageData data;

    public ShareMessage(ShareMessageData data) {
        this.data = data;
    }
}
