/*
 * Handles a tap on the forum card's empty-state layout: it opens the model's open_url, not
 * more_schema, and logs a timed add_interested_forum_card event with no parameter map. Unlike the
 * one-off display report in ForumCardItem, this event is logged on every tap.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;

final class ForumCardTitleClickListener implements View.OnClickListener {
    final ForumCardItem.ForumCardHolder holder;
    final ForumCardItem item;

    ForumCardTitleClickListener(ForumCardItem forumCardItem, ForumCardItem.ForumCardHolder forumCardHolder) {
        this.item = forumCardItem;
        this.holder = forumCardHolder;
    }

    @Override
    public final void onClick(View view) {
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(this.holder.itemView.getContext(), ((FeedDriversCircleEntranceModelV3) this.item.mModel).open_url);
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("add_interested_forum_card", "104454", null);
    }
}
