/*
 * Debounced click handler for the hot-topic card's arrow. It opens the model's show_more URL as a
 * scheme in the holder's context and logs the card-more click event.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.DebouncedClickListener;

import java.util.Map;

final class HotTopicCardMoreClickListener extends DebouncedClickListener {
    final HotTopicItem owner;
    final HotTopicItem.HotTopicViewHolder holder;

    HotTopicCardMoreClickListener(final HotTopicItem owner, final HotTopicItem.HotTopicViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(final View view) {
        // show_more is read without a check. HotTopicItem attaches this listener only after it has
        // checked show_more and a non-empty url.
        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), owner.mModel.show_more.url);
        GlobalCardModuleCallbacks.getEventCallback().logEvent("slideable_single_row_activity_card_more", "", "", "102118", (Map) null);
    }
}
