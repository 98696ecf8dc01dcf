/*
 * Click handler for the hot-topic "show more" row. It opens the model's open_url in the holder's
 * context, then logs an event chosen by the model's from code.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.Map;

final class ShowMoreItemClickListener implements View.OnClickListener {
    final HotTopicShowMoreItem owner;
    final HotTopicShowMoreItem.ShowMoreViewHolder holder;

    ShowMoreItemClickListener(final HotTopicShowMoreItem owner, final HotTopicShowMoreItem.ShowMoreViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), owner.mModel.open_url);
        // The from values "5022", "6011" and "6012" each map to their own event name and id. Any
        // other value, including null, opens the URL without logging.
        if ("5022".equals(owner.mModel.from)) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("slideable_single_row_activity_card_entire", "", "", "102118", (Map) null);
        } else if ("6011".equals(owner.mModel.from)) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("motor_card_set_entire", "", "", "102120", (Map) null);
        } else if ("6012".equals(owner.mModel.from)) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("my_forum_card_single_forum_more", "", "", "104454", (Map) null);
        }
    }
}
