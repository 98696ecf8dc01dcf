/*
 * Handles clicks on a garage compilation card whose model is the row view's tag. A click on id a55
 * hands the card's dislike info to the feed action listener registered under the model's click
 * callback key. Any other id opens the card's link and logs a timed click event with card,
 * request, channel, series, rank and group fields. Both paths need the model's card_content.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.garage.GarageCompilationItem;
import com.ss.android.globalcard.simplemodel.garage.GarageCompilationModel;

import java.util.HashMap;
import java.util.Map;

public class GarageCompilationClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }

        // instanceof rejects both a null tag and a tag of another type, so only a
        // GarageCompilationModel gets past this point.
        if (!(viewHolder.itemView.getTag() instanceof GarageCompilationModel)) {
            return;
        }

        GarageCompilationModel model = (GarageCompilationModel) viewHolder.itemView.getTag();
        // card_content is required on every path, including the dislike path, which reads
        // dislike_info instead.
        if (model == null || model.card_content == null) {
            return;
        }
        switch (id) {
            case R.id.a55:
                // actionMap is inherited from BaseCardHandler. With no map or no key there is no
                // listener to tell, so the click is dropped.
                if (actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }

                // If the holder is not a CompilationHolder, the dislike click does nothing,
                // because its dislikeButton is passed to the listener.
                if (viewHolder instanceof GarageCompilationItem.CompilationHolder) {
                    FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                    GarageCompilationItem.CompilationHolder holder = (GarageCompilationItem.CompilationHolder) viewHolder;

                    if (listener == null) {
                        return;
                    }

                    Map<String, String> event = new HashMap<>();
                    event.put("card_id", model.getServerId());
                    event.put("card_type", model.getServerType());
                    event.put("obj_id", model.getObjId());

                    // model.id fills two arguments and an empty string fills the next. The event
                    // map carries the card id, the card type and the object id.
                    listener.onDislikeClick(simpleItem, model.dislike_info, holder.dislikeButton, model.id, model.id, "", event);
                }

                break;

            default:
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.card_content.open_url);
                Map<String, String> cardCellEvent = new HashMap<String, String>();
                cardCellEvent.put("card_id", model.getServerId());
                cardCellEvent.put("card_type", model.getServerType());
                cardCellEvent.put("req_id", model.getReqId());
                cardCellEvent.put("channel_id", model.getChannelId());
                cardCellEvent.put("car_series_name", model.getSeriesName());
                cardCellEvent.put("car_series_id", model.getSeriesId());
                // rank is the adapter position as text; position 4, for example, is logged as 4.
                cardCellEvent.put("rank", String.valueOf(position));
                cardCellEvent.put("group_id", model.getGid());
                // The timed event is logged under the model's own object id rather than under a
                // fixed name.
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed(model.getObjId(), "104492", cardCellEvent);
                break;
        }
    }
}
