/*
 * Handles a tap in the car model list. Only rows of the dealer car model view type whose tag holds
 * a DealerCarModel count. When the activity was opened from either dialog, the model's id and name
 * are posted on the EventBus. Otherwise the model is returned to the caller as a RESULT_OK extra,
 * and in every accepted case the activity then finishes.
 */
package com.ss.android.auto.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ss.android.feed.type.ViewTypes;
import com.ss.android.auto.bus.event.StringPairEvent;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.messagebus.EventBus;

final class ReplaceCarModelClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ReplaceCarModelActivity activity;

    ReplaceCarModelClickListener(ReplaceCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewholder, int position, int viewId) {
        int type = viewholder.getItemViewType();
        if (type != ViewTypes.VIEW_TYPE_DEALER_CAR_MODEL) return;
        DealerCarModel model = (DealerCarModel) viewholder.itemView.getTag();
        // A row without a tag returns before finish, so the screen stays open.
        if (model == null) {
            return;
        }
        if (activity.isFromDialog) {
            EventBus.post(new StringPairEvent(model.id, model.name));
        } else if (activity.isFromRentDialog) {
            EventBus.post(new StringPairEvent(model.id, model.name));
        } else {
            Intent intent = new Intent();
            intent.putExtra("car_model", model);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
