/*
 * Handles clicks on a 2x2 car series card whose model is the row view's tag. Id ais logs and opens
 * the show-more link. Id ait logs the tapped series' name and one-based position, then opens its
 * link. Id aiv sends a dislike listing every series id through the listener registered under the
 * model's click callback key. Other ids do nothing, and a card with no series does nothing for any
 * id.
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
import com.ss.android.globalcard.bean.SeriesListBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.holder.FeedNewRecommendCarItem;
import com.ss.android.globalcard.simplemodel.FeedNewRecommendCarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系卡片 2x2
 */
public class SeriesCard2x2ClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if(!(viewHolder.itemView.getTag() instanceof FeedNewRecommendCarModel)){
            return;
        }

        // This cast is unchecked, so rows reaching this handler must use
        // FeedNewRecommendCarHolder.
        final FeedNewRecommendCarItem.FeedNewRecommendCarHolder holder = (FeedNewRecommendCarItem.FeedNewRecommendCarHolder) viewHolder;

        final FeedNewRecommendCarModel model = (FeedNewRecommendCarModel) viewHolder.itemView.getTag();
        // The sub position is read before any other check, so simpleItem must be non-null for
        // every id.
        final int poi = simpleItem.getSubPos();

        // Even show more and dislike need a non-empty series_list.
        if (model == null || model.card_content == null || CollectionUtils.isEmpty(model.card_content.series_list)) {
            return;
        }

        // Show more requires a non-empty url. The event is logged before the link opens and
        // carries no series fields.
        if (R.id.ais == id) {//查看更多
            if (model.show_more == null || TextUtils.isEmpty(model.show_more.url)) {
                return;
            }

            GlobalCardModuleCallbacks.getEventCallback().
                    logEvent("car_series_card_2X2_more", null, null, "101378", (Map<String, String>) null);

            GlobalCardModuleCallbacks.getAppUtilsCallback().
                    openScheme(context, model.show_more.url);
        } else {
            if (R.id.ait == id) {//车系
                // poi must index series_list; with four series, only 0 to 3 are valid.
                if (poi < 0 || model.card_content.series_list == null || model.card_content.series_list.size() <= poi) {
                    return;
                }

                SeriesListBean bean = model.card_content.series_list.get(poi);

                // The position is logged one-based, so sub position 2 is reported as 3, and the
                // series name fills two arguments.
                GlobalCardModuleCallbacks.getEventCallback().
                        logEventExtended("car_series_card_2X2", bean.name, String.valueOf(poi + 1), "101378", bean.series_id, bean.name);

                GlobalCardModuleCallbacks.getAppUtilsCallback().
                        openScheme(context, bean.open_url);
            } else {
                if (R.id.aiv == id) {//不喜欢

                    if (actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                        return;
                    }

                    FeedActionListener listener = actionMap.get(model.getClickCallbackActionKey());
                    if (listener == null) {
                        return;
                    }

                    Map<String, String> event = new HashMap<>();
                    event.put("card_id", model.getServerId());
                    // card_type and obj_id are fixed values for this card.
                    event.put("card_type", "5014");
                    event.put("obj_id", "car_series_card_2X2");
                    List<String> ids = new ArrayList<>();
                    // Ids are joined with commas in list order; series 11, 12 and 13, for example,
                    // give 11,12,13.
                    for (SeriesListBean l : model.card_content.series_list) {
                        ids.add(l.series_id);
                    }
                    event.put("car_series_id_list", TextUtils.join(",", ids));

                    listener.onDislikeClick(simpleItem, model.motorDislikeInfoBean, holder.dislikeView, model.id, model.id, "",  event);


                }
            }
        }
    }
}
