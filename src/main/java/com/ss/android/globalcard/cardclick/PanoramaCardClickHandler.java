/*
 * Handles clicks on a panorama card whose model is the row view's tag. Id aks sends a dislike
 * through the feed action listener found under the model's click callback key, tagged with the
 * first car's series id and title. Any other id opens the card's link and logs a click event with
 * the series id and name. A model without card_content or without cars is ignored.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.holder.FeedPanoramaItem;
import com.ss.android.globalcard.simplemodel.FeedPanoramaModel;

import java.util.HashMap;
import java.util.Map;

public class PanoramaCardClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }

        if (!(viewHolder.itemView.getTag() instanceof FeedPanoramaModel)) {
            return;
        }
        // This cast has no check of its own, so the handler must only receive rows whose holder is
        // a FeedPanoramaHolder.
        final FeedPanoramaItem.FeedPanoramaHolder holder = (FeedPanoramaItem.FeedPanoramaHolder) viewHolder;

        FeedPanoramaModel model = (FeedPanoramaModel) viewHolder.itemView.getTag();

        // The non-empty cars check guarantees that cars.get(0) exists further down.
        if (model == null || model.card_content == null || CollectionUtils.isEmpty(model.card_content.cars)) {
            return;
        }

        switch (id) {
            case R.id.aks: {

                if(actionMap==null || TextUtils.isEmpty(model.getClickCallbackActionKey())){
                    return;
                }

                FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                if(listener==null){
                    return;
                }

                Map<String, String> event = new HashMap<>();
                event.put("card_id", model.getServerId());
                // card_type and obj_id are fixed values for this card rather than values taken
                // from the model.
                event.put("card_type", "5020");
                event.put("obj_id", "card_series_panorama");
                // Only the first car describes the card in the dislike event.
                event.put("car_series_id", model.card_content.cars.get(0).series_id);
                event.put("car_series_name", model.card_content.cars.get(0).title);

                listener.onDislikeClick(simpleItem, model.motorDislikeInfoBean, holder.dislikeView, model.id, model.id, "", event);

                break;
            }
            default: {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.card_content.open_url);
                // No parameter map is sent; the event carries only the series id and name.
                GlobalCardModuleCallbacks.getEventCallback().logEvent("card_series_panorama", model.getSeriesId(), model.getSeriesName(), "101555", (Map<String, String>) null);
                break;
            }
        }
    }
}
