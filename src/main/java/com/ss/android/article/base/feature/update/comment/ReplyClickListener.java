/*
 * Serves taps on a row's title, content and expand-all label. It returns at once when there is no
 * callback or item, and otherwise reads the callback, item and wrapper from the holder.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;

final class ReplyClickListener implements View.OnClickListener {
    final UpdateItemHolder owner;

    ReplyClickListener(UpdateItemHolder host) {
        owner = host;
    }

    @Override
    public final void onClick(View view) {
        if (owner.callback == null || owner.item == null) {
            return;
        }
        // the click only reads the current state, no action follows
        UpdateItemHolder.Callback2 callback = owner.callback;
        UpdateFeedItem item = owner.item;
        UpdateHolder<UpdateFeedItem> wrapper = owner.itemWrapper;
    }
}
