/*
 * Handles a tap on the bottom entrance card by opening the model's more_schema and logging a click
 * event with the model's extra_info.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

// Opens the card's "more" schema and reports the click.
final class EntranceBottomClickListener implements android.view.View.OnClickListener {
    final EntranceBottomItem item;
    final RecyclerView.ViewHolder holder;

    EntranceBottomClickListener(EntranceBottomItem item, RecyclerView.ViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The model is read at click time, not at bind time. With an empty or null more_schema,
        // the tap does nothing and nothing is logged.
        if(!TextUtils.isEmpty(item.mModel.more_schema))
        {
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), item.mModel.more_schema);
            GlobalCardModuleCallbacks.getEventCallback().logEventSimple("related_motor_card_bottom_entrance", "104628", item.mModel.extra_info);
        }
    }
}
