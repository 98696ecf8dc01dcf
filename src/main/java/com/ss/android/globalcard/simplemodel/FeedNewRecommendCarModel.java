/*
 * Models a feed card listing car series and feeds it to both impression tracking and a one-time
 * show event. getSimpleDataBuilder turns at most the first four series into child
 * FeedEachRecommendCarModel entries for the card's inner list, and isEmpty tells callers when
 * there is nothing to show. reportShowEvent first joins the series names into obj_txt, then logs
 * once per instance, guarded by the transient isShowed flag. The impression thresholds are all
 * zero, so any exposure counts.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.SeriesListBean;
import com.ss.android.globalcard.bean.ShowMoreBean;
import com.ss.android.globalcard.holder.FeedNewRecommendCarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedNewRecommendCarModel extends FeedBaseModel implements ImpressionItem {
    public static final String TYPE = "5014";
    public String id;
    public String title;
    /**
     * Filled only by initEventData, which leaves it unchanged when card_content or its series_list
     * is missing.
     */
    private String obj_txt;
    public FeedNewRecommendCarModel.CardContentBean card_content;
    private transient boolean isShowed;
    public ShowMoreBean show_more;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean  motorDislikeInfoBean;
    @Override
    public String getImpressionId() {
        return id;
    }

    @Override
    public JSONObject getImpressionExtras() {

        JSONObject extraObj = new JSONObject();
        try {
            // String.valueOf turns a null id into the text "null", so this check only skips an
            // empty id.
            if(!TextUtils.isEmpty(String.valueOf(id))) {
                extraObj.put("card_id", String.valueOf(id));
            }
            // log_pb comes from the base model; without it the extras carry no req_id.
            if(log_pb != null) {
                extraObj.put("req_id", log_pb.imprId);
            }
        } catch (Exception e){
            // A failing put is printed, and the object filled so far is still returned.
            ThrowableExtension.printStackTrace(e);
        }
        return extraObj;
    }

    public void reportShowEvent() {
        if (isShowed) return;
        // obj_txt is rebuilt right before logging, so it matches the series_list at that moment.
        initEventData();
        Map<String, String> params = new HashMap<>();
        params.put("card_id", id);
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("car_series_card_2X2", obj_txt, "101378", params);
        }
        isShowed = true;
    }

    private void initEventData() {
        if (card_content != null && card_content.series_list != null) {
            StringBuilder objTxtBuilder = new StringBuilder();
            int seriesListSize = card_content.series_list.size();
            // Names are joined with "|" and no trailing separator: series A, B and C give "A|B|C",
            // and a single series gives just its name.
            for (int i = 0; i < seriesListSize; i++) {
                objTxtBuilder.append(card_content.series_list.get(i).name);
                if(i < seriesListSize - 1){
                    objTxtBuilder.append("|");
                }
            }
            obj_txt = objTxtBuilder.toString();
        }
    }

    public boolean isEmpty() {
        return card_content == null || CollectionUtils.isEmpty(card_content.series_list);
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore simpleDataBuilder = new RecyclerItemStore();
        // Returns an empty store, not null, when there are no series, so callers can add it
        // without a check.
        if (card_content == null || card_content.series_list == null || card_content.series_list.isEmpty()) {
            return simpleDataBuilder;
        }
        List<FeedEachRecommendCarModel> itemList = new ArrayList<>();
        for (SeriesListBean seriesListBean : card_content.series_list) {
            // Caps the children at four: six series yield four items and the last two are dropped.
            if (itemList.size() >= 4) {
                break;
            }
            itemList.add(new FeedEachRecommendCarModel(seriesListBean));
        }
        simpleDataBuilder.addItems(itemList);
        return simpleDataBuilder;
    }
    
    public static class CardContentBean {
        public List<SeriesListBean> series_list;
    }

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new FeedNewRecommendCarItem(this, shouldShowSkeleton);
    }
    @Override
    public float getMinViewabilityPercentage() {
        return 0.0F;
    }

    @Override
    public int getImpressionType() {
        return 1;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
