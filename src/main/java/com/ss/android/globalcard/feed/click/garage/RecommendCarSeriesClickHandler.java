/*
 * Handles taps on a card that shows a horizontal list of recommended car series. The model comes
 * from the clicked RecommendSeriesListItem. A dislike id reports the ids of the fully visible
 * series to a FeedActionListener. Other taps use the item's sub-position to pick one series. The
 * sub id then chooses between logging an inquiry and showing a price dialog, or opening the series
 * URL and logging a click event.
 */
package com.ss.android.globalcard.feed.click.garage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.garage.RecommendSeriesListItem;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesListModel;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesSingleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendCarSeriesClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        RecommendCarSeriesListModel.CardContentBean cardContentBean;
        int first;
        int last;
        // simpleItem is cast without a type check, so it must be a RecommendSeriesListItem or
        // null; null ends the click.
        RecommendSeriesListItem recommendSeriesListItem = (RecommendSeriesListItem) simpleItem;
        if (recommendSeriesListItem != null) {
            RecommendCarSeriesListModel model = recommendSeriesListItem.getModel();
            if (model != null) {
                RecommendCarSeriesListModel.CardContentBean cardContentBean2 = model.card_content;
                // The holder type matters only for the empty-list check and the dislike id; other
                // holder types go straight to the sub-item branch below.
                if (viewHolder instanceof RecommendSeriesListItem.SeriesListHolder) {
                    RecommendSeriesListItem.SeriesListHolder seriesListHolder = (RecommendSeriesListItem.SeriesListHolder) viewHolder;
                    if (cardContentBean2 == null || CollectionUtils.isEmpty(cardContentBean2.list)) {
                        return;
                    }
                    if (R.id.adx == viewId) {
                        if (!(actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey()))) {
                            FeedActionListener feedActionListener = actionMap.get(model.getClickCallbackActionKey());
                            if (feedActionListener != null) {
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put("card_id", model.getServerId());
                                hashMap.put("card_type", "5024");
                                hashMap.put("obj_id", "card_series_set");
                                // Extras carry card_id, a fixed card_type of 5024 and obj_id
                                // card_series_set; the visible range comes from the series list's
                                // LinearLayoutManager.
                                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) seriesListHolder.seriesList.getLayoutManager();
                                // Collect the ids of the series in the shown position range
                                if (!(linearLayoutManager2 == null || (first = linearLayoutManager2.findFirstCompletelyVisibleItemPosition()) > (last = linearLayoutManager2.findLastCompletelyVisibleItemPosition()))) {
                                    List arrayList = new ArrayList<>();
                                    // The loop stops at the end of the list or past last. Example:
                                    // visible positions 1 to 3 with a three-item list add indices
                                    // 1 and 2 only. With no fully visible item, both positions are
                                    // RecyclerView.NO_POSITION (-1), the loop is skipped and the
                                    // joined value is empty.
                                    while (first >= 0 && first < cardContentBean2.list.size() && first <= last) {
                                        arrayList.add(String.valueOf(cardContentBean2.list.get(first).series_id));
                                        first++;
                                    }
                                    // Series ids are joined with commas, for example "12,34".
                                    hashMap.put("car_series_id_list", TextUtils.join(",", arrayList));
                                }
                                // The id list reaches the listener only inside hashMap; model.id
                                // is passed for both id arguments.
                                feedActionListener.onDislikeClick(simpleItem, model.motorDislikeInfoBean, seriesListHolder.dislikeButton, model.id, model.id, "", hashMap);
                            }
                        }
                        return;
                    }
                    cardContentBean = cardContentBean2;
                } else {
                    cardContentBean = cardContentBean2;
                }
                // The item's sub-position picks which series in card_content.list was tapped.
                int subPos = recommendSeriesListItem.getSubPos();
                List<RecommendCarSeriesSingleModel> list = cardContentBean.list;
                if (list != null && list.size() >= subPos) {
                    RecommendCarSeriesSingleModel recommendCarSeriesSingleModel = list.get(subPos);
                    // The sub id, not viewId, chooses between the inquiry path and the plain open
                    // path.
                    if (R.id.adz == recommendSeriesListItem.getSubId()) {
                        // A series_id of 0 or less ends the click with no event and no dialog.
                        if (recommendCarSeriesSingleModel.series_id > 0) {
                            HashMap hashMap2 = new HashMap<>();
                            hashMap2.put("car_series_name", recommendCarSeriesSingleModel.series_name);
                            hashMap2.put("car_series_id", "" + recommendCarSeriesSingleModel.series_id);
                            // item_rank and rank both take the adapter position, not subPos, so
                            // every series on one card reports the same rank.
                            hashMap2.put("item_rank", String.valueOf(position));
                            hashMap2.put("rank", String.valueOf(position));
                            hashMap2.put("card_id", model.getServerId());
                            hashMap2.put("card_type", model.getServerType());
                            // obj_text is one of two fixed strings, chosen by whether the user is
                            // logged in.
                            hashMap2.put("obj_text", GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() ? "\u6709\u8be2\u4ef7" : "\u65e0\u8be2\u4ef7");
                            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_series_set_inquiry", "104307", hashMap2);
                            // The dialog gets the series id as a string, the series name and a
                            // fixed source key.
                            GlobalCardModuleCallbacks.getPriceDialogCallback().showPriceDialog(context, "" + recommendCarSeriesSingleModel.series_id, recommendCarSeriesSingleModel.series_name, "dcd_zt_card_series_set");
                            return;
                        }
                        return;
                    } else {
                        // Any other sub id opens the series' open_url, then logs card_series_set
                        // with the same fields as the inquiry event.
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, recommendCarSeriesSingleModel.open_url);
                        if (recommendCarSeriesSingleModel != null) {
                            HashMap hashMap3 = new HashMap<>();
                            hashMap3.put("car_series_name", recommendCarSeriesSingleModel.series_name);
                            hashMap3.put("car_series_id", "" + recommendCarSeriesSingleModel.series_id);
                            hashMap3.put("item_rank", String.valueOf(position));
                            hashMap3.put("rank", String.valueOf(position));
                            hashMap3.put("card_id", model.getServerId());
                            hashMap3.put("card_type", model.getServerType());
                            hashMap3.put("obj_text", GlobalCardModuleCallbacks.getSpipeDataCallback().isSpipeLogin() ? "\u6709\u8be2\u4ef7" : "\u65e0\u8be2\u4ef7");
                            GlobalCardModuleCallbacks.getEventCallback().logEventTimed("card_series_set", "104307", hashMap3);
                            return;
                        }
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
