/*
 * Broadcast receiver that forwards each received broadcast, with its context and intent, unchanged
 * to the video auto-play fragment's onNetReceive handler.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {
    final FeedVideoAutoPlayFragment fragment;

    NetworkReceiver(FeedVideoAutoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.onNetReceive(context, intent);
    }
}
