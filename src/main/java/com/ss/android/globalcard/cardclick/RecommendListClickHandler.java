/*
 * Handles clicks on a new car recommendation list card whose model is the row view's tag. Only id
 * aep is acted on. Its sub position picks either a series in the current list or, one past the
 * end, the show-more entry. A series marked as a spread ad is first offered to the ad callback. If
 * the callback takes it, an ad event is logged and the click tracking urls are hit; otherwise the
 * series link opens and a normal event is logged.
 */
package com.ss.android.globalcard.cardclick;

import java.util.Map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeedNewCarRecommendSingleBean;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;

import java.util.HashMap;
import java.util.List;

public class RecommendListClickHandler extends  BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if(!(viewHolder.itemView.getTag() instanceof FeedNewCarRecommendListModel)){
            return;
        }
        final FeedNewCarRecommendListModel model = (FeedNewCarRecommendListModel) viewHolder.itemView.getTag();
        if(model == null){
            return;
        }
        switch (id){
            case R.id.aep:
                // simpleItem is read without a check, so it must be non-null for this id.
                final int poi = simpleItem.getSubPos();
                final List<FeedNewCarRecommendSingleBean> currList = model.getCurrList();
                // A null list counts as size 0. With 3 series, sub positions 0 to 2 pick a series,
                // 3 means show more, and anything else does nothing; with no list, only 0 acts, as
                // show more.
                final int size = currList == null ? 0 : currList.size();
                if(poi >= 0 && poi < size){
                    //车系
                    final FeedNewCarRecommendSingleBean item = currList.get(poi);
                    if(item == null){
                        return;
                    }
                    // The event map is filled with card id, card type, rank and item rank before
                    // the ad branch, so both the ad event and the normal event carry these fields.
                    // rank is the adapter position and item_rank is the sub position.
                    HashMap<String, String> event = new HashMap<>();
                    event.put("card_id", model.card_id);
                    event.put("card_type", model.getServerType());
                    event.put("rank", String.valueOf(position));
                    event.put("item_rank", String.valueOf(poi));
                    // handleAdClick runs only when spread_type is 1 and spread data is present,
                    // because && short-circuits. If it returns false, the click falls through to
                    // the normal link.
                    if(item.spread_type == 1
                            && item.raw_spread_data != null
                            && GlobalCardModuleCallbacks.getAdCallback().handleAdClick(context, item.raw_spread_data)) {
                        //广告
                        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
                            // Ad fields are added only on this path, so normal clicks carry no
                            // is_ad. The id is concatenated with an empty string to make text.
                            event.put("ad_id", item.raw_spread_data.id + "");
                            event.put("req_id", AdStats.getReqId(item.raw_spread_data));
                            event.put("log_extra", item.raw_spread_data.log_extra);
                            event.put("is_ad", "1");
                            event.put("car_series_name", item.series_name);
                            event.put("car_series_id", item.series_id);

                            GlobalCardModuleCallbacks.getEventCallback().
                                    logEventTimed("category_series_card", model.getCurrMonthDesc(), item.series_id, item.series_name, "102789", event);
                        }
                        // The click tracking urls are hit even when no event callback exists. The
                        // return keeps the normal link from opening as well.
                        GlobalCardModuleCallbacks.getAdCallback().openUrls(item.raw_spread_data.click_track_url_list, context);
                        return;
                    }else if (TextUtils.isEmpty(item.open_url)) {
                        return;
                    }
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, item.open_url);
                    // The normal path logs with logEventExtended, while the ad path uses
                    // logEventTimed with the same name, id and map.
                    if (GlobalCardModuleCallbacks.getEventCallback() != null) {
                        GlobalCardModuleCallbacks.getEventCallback()
                                .logEventExtended("category_series_card", model.getCurrMonthDesc(), item.series_id, item.series_name, "102789", event);
                    }
                }else if(poi == size){
                    //查看更多
                    if (model.show_more != null) {
                        // This runs only when show_more exists. The timed event carries no series
                        // fields and no parameters.
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.show_more.url);
                        GlobalCardModuleCallbacks.getEventCallback().
                                logEventTimed("category_series_card_more", null, null, null, "101573", (Map<String, String>) null);
                    }
                }
                break;
        }
    }
}
