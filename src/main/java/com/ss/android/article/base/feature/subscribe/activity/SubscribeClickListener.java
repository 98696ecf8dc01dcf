/*
 * Toggles the subscription of the entry stored as the tapped view's tag, through the fragment's
 * subscribe manager.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.view.View;

import com.ss.android.article.base.feature.subscribe.model.EntryItem;

/**
 * The subscribe button of an entry (the entry is the button's tag): subscribes to it or drops
 * the subscription.
 */
final class SubscribeClickListener implements View.OnClickListener {
    final EntrySubscribeFragment fragment;

    SubscribeClickListener(EntrySubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view != null ? view.getTag() : null;
        // A null view, a tag of another type or a missing manager ends the tap silently.
        if (!(tag instanceof EntryItem) || fragment.mSubscribeMgr == null) {
            return;
        }
        EntryItem entry = (EntryItem) tag;
        // Passes the opposite of the current state, so a subscribed entry is unsubscribed.
        fragment.mSubscribeMgr.subscribe(entry, !entry.isSubscribed());
    }
}
