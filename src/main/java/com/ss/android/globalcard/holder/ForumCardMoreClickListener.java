/*
 * Handles a tap on the forum card's show-more label: it opens the card model's more_schema with
 * the card's context, then logs my_forum_card_more, the same as a tap on the more icon.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;

import java.util.Map;

final class ForumCardMoreClickListener implements View.OnClickListener {
    final ForumCardItem.ForumCardHolder holder;
    final ForumCardItem item;

    ForumCardMoreClickListener(ForumCardItem forumCardItem, ForumCardItem.ForumCardHolder forumCardHolder) {
        this.item = forumCardItem;
        this.holder = forumCardHolder;
    }

    @Override
    public final void onClick(View view) {
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(this.holder.itemView.getContext(), ((FeedDriversCircleEntranceModelV3) this.item.mModel).more_schema);
        // The event is logged after the scheme is opened, with empty strings in the two middle
        // arguments and a null map.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card_more", "", "", "104454", (Map) null);
    }
}
