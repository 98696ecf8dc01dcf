/*
 * Handles taps on a car-series picture-set card whose item view is tagged with a
 * GarageFeedAtlasModel. Every action needs a non-null card_content. One id sends a dislike to the
 * FeedActionListener from the inherited actionMap. Another opens the auto-label URL. Any other id
 * opens the card's open_url, refreshes the item and logs a timed event.
 */
package com.ss.android.globalcard.feed.click.garage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AutoLabelConfigBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.garage.GarageAtlasItem;
import com.ss.android.globalcard.simplemodel.garage.GarageFeedAtlasModel;

import java.util.HashMap;
import java.util.Map;

public class GarageAtlasClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null) {
            return;
        }
        // Clicks stop when itemView is null, the tag is not a GarageFeedAtlasModel, or the model
        // or its card_content is null.
        if (viewHolder.itemView != null) {
            if (viewHolder.itemView.getTag() instanceof GarageFeedAtlasModel) {
                // The holder is cast before any id check, so a holder tagged with this model must
                // be an AtlasHolder, or a ClassCastException is thrown.
                GarageAtlasItem.AtlasHolder atlasHolder = (GarageAtlasItem.AtlasHolder) viewHolder;
                GarageFeedAtlasModel garageFeedAtlasModel = (GarageFeedAtlasModel) viewHolder.itemView.getTag();
                if (garageFeedAtlasModel != null) {
                    if (garageFeedAtlasModel.card_content != null) {
                        if (viewId == R.id.a55) {
                            // The listener is found by the model's callback key. Extras carry
                            // card_id, card_type and obj_id. The model id is passed for both id
                            // arguments and the aggregation type is an empty string.
                            if (!(actionMap == null || TextUtils.isEmpty(garageFeedAtlasModel.getClickCallbackActionKey()))) {
                                FeedActionListener feedActionListener = actionMap.get(garageFeedAtlasModel.getClickCallbackActionKey());
                                if (feedActionListener != null) {
                                    Map<String, String> hashMap = new HashMap<>();
                                    hashMap.put("card_id", garageFeedAtlasModel.getServerId());
                                    hashMap.put("card_type", garageFeedAtlasModel.getServerType());
                                    hashMap.put("obj_id", "car_series_atlas_card");
                                    feedActionListener.onDislikeClick(simpleItem, garageFeedAtlasModel.dislike_info, atlasHolder.dislikeButton, garageFeedAtlasModel.id, garageFeedAtlasModel.id, "", hashMap);
                                }
                            }
                            return;
                        } else if (viewId == R.id.qu) {
                            // The label's openUrl is opened as it is, with no emptiness check or
                            // added parameters; without a label the tap does nothing.
                            AutoLabelConfigBean autoLabelConfigBean = garageFeedAtlasModel.card_content.auto_label_config;
                            if (autoLabelConfigBean != null) {
                                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, autoLabelConfigBean.openUrl);
                            } else {
                                return;
                            }
                        } else {
                            // The order here is navigate, then notify the item with payload 105,
                            // then log the timed event with card_id, card_type, req_id and
                            // channel_id.
                            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, garageFeedAtlasModel.card_content.open_url);
                            simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(105));
                            Map<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("card_id", garageFeedAtlasModel.getServerId());
                            hashMap2.put("card_type", garageFeedAtlasModel.getServerType());
                            hashMap2.put("req_id", garageFeedAtlasModel.getReqId());
                            hashMap2.put("channel_id", garageFeedAtlasModel.getChannelId());
                            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_series_atlas_card", "104308", hashMap2);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
