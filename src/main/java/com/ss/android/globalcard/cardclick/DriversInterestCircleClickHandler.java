/*
 * Handles clicks on a DriversInterestCircleModel card, which is read from the clicked item view's
 * tag. A click on R.id.ae3 logs a "motor_join" event and hands the community id and type to the
 * action listener registered under the model's key. Any other click logs a "motor_card" event and
 * opens the card's open_url. When the listener reports done, ItemRefreshCallback redraws the item.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.simplemodel.DriversInterestCircleModel;

public class DriversInterestCircleClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder rootContainer, int pos, int id, SimpleItem info, SimpleRecyclerAdapter mAdapter) {
        // Returns silently when the holder has no item view or its tag is not this model type; a
        // null tag also fails the instanceof test.
        if (rootContainer == null || rootContainer.itemView == null || !(rootContainer.itemView.getTag() instanceof DriversInterestCircleModel)) {
            return;
        }
        final DriversInterestCircleModel model = (DriversInterestCircleModel) rootContainer.itemView.getTag();
        if (model == null) {
            return;
        }
        if (id == R.id.ae3) {
            GlobalCardModuleCallbacks.getEventCallback().logEventRaw("motor_join", model.getSeriesId(), model.getSeriesName(), "101005", String.valueOf(model.community_id));
            // If no listener is registered under the model's action key, only the event is logged
            // and nothing is sent.
            FeedActionListener mAction = actionMap.get(model.getClickCallbackActionKey());
            if (mAction != null) {
                // ItemRefreshCallback redraws this item with payload 107 once the listener calls
                // onDone.
                mAction.onCommentAction(true, model.community_id, model.community_id_type, new ItemRefreshCallback(this, mAdapter, info));
            }
        } else {
            GlobalCardModuleCallbacks.getEventCallback().logEventRaw("motor_card", model.getSeriesId(), model.getSeriesName(), "101005", String.valueOf(model.community_id));
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.open_url);
        }
    }
}
