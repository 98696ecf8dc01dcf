/*
 * Models a panorama feed card whose content holds a media title, an open URL and a list of cars.
 * It supplies impression extras keyed by id and logs a show event at most once per instance. Just
 * before logging, it takes the series id and name from the first car. Impression thresholds are
 * zero, so any exposure counts.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.CarsBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.holder.FeedPanoramaItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedPanoramaModel extends FeedBaseModel implements ImpressionItem {
    public static final String TYPE = "5020";
    public String id;
    public String title;
    public CardContentBean card_content;
    /**
     * Set after the first reportShowEvent call so repeats are skipped; transient keeps it out of
     * serialization.
     */
    private transient boolean isShowed;
    @SerializedName("dislike_info")
    public MotorDislikeInfoBean motorDislikeInfoBean;
    public boolean show_dislike;
    @Override
    public String getImpressionId() {
        return id;
    }

    @Override
    public JSONObject getImpressionExtras() {

        JSONObject extraObj = new JSONObject();
        try {
            // String.valueOf maps a null id to "null", so only an empty id is left out.
            if(!TextUtils.isEmpty(String.valueOf(id))) {
                extraObj.put("card_id", String.valueOf(id));
            }
            if(log_pb != null) {
                extraObj.put("req_id", log_pb.imprId);
            }
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return extraObj;
    }

    public void reportShowEvent() {
        if (isShowed) return;
        // Must run before the log call, which reads the values it stores through getSeriesId and
        // getSeriesName.
        initEventParams();
        Map<String, String> params = new HashMap<>();
        params.put("card_id", id);
        // Without an event callback nothing is sent, but isShowed is still set, so the event is
        // not retried.
        if (GlobalCardModuleCallbacks.getEventCallback() != null) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("card_series_panorama", getSeriesId(), getSeriesName(), "101555", "", params);
        }
        isShowed = true;
    }

    private void initEventParams() {
        String seriesId = "";
        String seriesName = "";
        // Only the first car is used. With no content or an empty cars list, both values are reset
        // to empty strings instead of keeping those from an earlier call.
        if(!(card_content == null || card_content.cars == null || card_content.cars.size() <= 0)){
            seriesName = card_content.cars.get(0).title;
            seriesId = card_content.cars.get(0).series_id;
        }
        setSeriesId(seriesId);
        setSeriesName(seriesName);
    }

    public static class CardContentBean {
        public String media_title;
        public String open_url;
        public List<CarsBean> cars;

    }

    @Override
    public SimpleItem createItem(boolean shouldShowSkeleton) {
        return new FeedPanoramaItem(this, shouldShowSkeleton);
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
