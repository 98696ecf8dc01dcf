/*
 * Handles a tap on the forum card's more icon: it opens the card model's more_schema through the
 * app utilities callback with the card's context, then logs a my_forum_card_more event with no
 * parameter map.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.FeedDriversCircleEntranceModelV3;

import java.util.Map;

final class ForumCardBottomClickListener implements View.OnClickListener {
    final ForumCardItem.ForumCardHolder holder;
    final ForumCardItem item;

    ForumCardBottomClickListener(ForumCardItem forumCardItem, ForumCardItem.ForumCardHolder forumCardHolder) {
        this.item = forumCardItem;
        this.holder = forumCardHolder;
    }

    @Override
    public final void onClick(View view) {
        // The model is cast on each click, so the schema comes from whatever model the item holds
        // at tap time.
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(this.holder.itemView.getContext(), ((FeedDriversCircleEntranceModelV3) this.item.mModel).more_schema);
        GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card_more", "", "", "104454", (Map) null);
    }
}
