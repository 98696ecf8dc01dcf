/*
 * Parses one operation slot config from its info JSON into display, close, share and skin
 * settings. The constructor reads the flat keys, then decodes three string-encoded parts.
 * image_urls becomes OperationImageModel entries while usable images are counted, raw_spread_data
 * becomes ad data, and banner becomes a list via Gson. A decode failure leaves only its own field
 * null. OperationCounter holds per-operation display and close counts in a JSON form that its
 * string constructor reads back.
 */
package com.ss.android.article.base.feature.operation;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.adsupport.bean.AutoSpreadBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationModel implements Serializable {
    public String id;
    public String title;
    public String img_url;
    public String img_urls;
    public String dislike_url;
    public String schema;
    public long start_time;
    public long end_time;
    public int display_mode;
    public int display_times;
    public int close_mode;
    public int close_times;
    public int display_duration;
    public int skin_style;
    public int share_enable;
    public String share_title;
    public String share_url;
    public String share_img_url;
    public int auto_dismiss;
    public int animate_times;
    public String home_skin_urls;
    public boolean bind_with_skin;

    public boolean is_spread_type;
    public AutoSpreadBean raw_spread_data;

    /**
     * Not set by the parser; left for code that tracks display and close counts.
     */
    public OperationCounter mCounter;

    /**
     * 有效图片（有url且宽高大于0）的数量
     */
    public int mImageCount = 0;

    /**
     * Null when image_urls is empty or not a JSON array. Otherwise it holds one model per element,
     * including unusable ones.
     */
    public List<OperationImageModel> imgModels;
    public List<OperationBannerModel> banner;

    /**
     * A null object leaves every field at its default, including id, so the id argument is
     * dropped.
     */
    public OperationModel(String id, JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        this.id = id;
        this.start_time = jsonObject.optLong("start_time");
        this.end_time = jsonObject.optLong("end_time");
        this.img_url = jsonObject.optString("img_url");
        this.dislike_url = jsonObject.optString("dislike_url");
        this.title = jsonObject.optString("title");
        this.display_mode = jsonObject.optInt("display_mode");
        this.display_times = jsonObject.optInt("display_times");
        this.close_mode = jsonObject.optInt("close_mode");
        this.close_times = jsonObject.optInt("close_times");
        this.display_duration = jsonObject.optInt("display_duration");
        this.schema = jsonObject.optString("schema");
        this.share_enable = jsonObject.optInt("share_enable");
        this.share_title = jsonObject.optString("share_title");
        this.share_url = jsonObject.optString("share_url");
        this.share_img_url = jsonObject.optString("share_img_url");
        this.img_urls = jsonObject.optString("image_urls");
        this.auto_dismiss = jsonObject.optInt("auto_dismiss");
        this.animate_times = jsonObject.optInt("animate_times");
        this.home_skin_urls = jsonObject.optString("home_skin_urls");
        this.bind_with_skin = jsonObject.optBoolean("bind_with_skin");
        this.skin_style = jsonObject.optInt("skin_style");

        // mImageCount's initializer runs before the constructor body, so the count built here
        // starts at 0.
        this.imgModels = parseImageModels(this.img_urls);
        this.is_spread_type = jsonObject.optBoolean("is_spread_type", false);
        // is_spread_type and raw_spread_data are parsed independently, so either can be set
        // without the other.
        this.raw_spread_data = parseRawSpreadData(jsonObject);

        try {
            // banner 字段是 JSON 字符串，按列表类型解析
            final Type type = new ModelListToken(this).getType();
            this.banner = new Gson().fromJson(jsonObject.optString("banner"), type);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
    }

    private List<OperationImageModel> parseImageModels(String imgUrls) {
        if (imgUrls == null || imgUrls.length() == 0)
            return null;

        try {
            JSONArray jsonArray = new JSONArray(imgUrls);
            List<OperationImageModel> models = new ArrayList<OperationImageModel>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object yields a model with null fields, which is still
                // added but not counted.
                JSONObject item = jsonArray.optJSONObject(i);
                OperationImageModel model = new OperationImageModel(item);

                models.add(model);

                // For example, one element with url a, width 10 and height 20 and another with url
                // b, width 0 and height 5 add two models but count only one.
                if (!TextUtils.isEmpty(model.url) && model.width > 0 && model.height > 0) {
                    mImageCount++;
                }
            }

            return models;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * Decodes the raw_spread_data string with JsonHelper into an AutoSpreadBean. Empty text or any
     * exception yields null.
     */
    private AutoSpreadBean parseRawSpreadData(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        String rawSpreadData = jsonObject.optString("raw_spread_data");
        AutoSpreadBean autoSpreadBean = null;

        if (TextUtils.isEmpty(rawSpreadData))
            return null;

        try {
            autoSpreadBean = JsonHelper.getInstance().fromJson(rawSpreadData, AutoSpreadBean.class);
        } catch (Exception e) {
        }

        return autoSpreadBean;
    }

    public static final class OperationCounter {
        public String counterId;
        public int closeCount = 0;
        public long lastCloseTime = 0;
        public long firstDisplayTime = 0;
        public long lastDisplayTime = 0;
        public int displayCount = 0;
        public int animateTimes = 0;
        public long endTime;

        /**
         * Reads the JSON written by toJson. counterId stays null because toJson does not write it.
         * A null or malformed string leaves every count at 0, and the parse error is printed.
         */
        public OperationCounter(String jsonStr) {
            if (jsonStr == null)
                return;

            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                this.endTime = jsonObject.optLong("endTime");
                this.closeCount = jsonObject.optInt("mCloseCount");
                this.lastCloseTime = jsonObject.optLong("mLastCloseTime");
                this.firstDisplayTime = jsonObject.optLong("mFirstDisplayTime");
                this.lastDisplayTime = jsonObject.optLong("mLastDisplayTime");
                this.displayCount = jsonObject.optInt("mDisplayCount");
                this.animateTimes = jsonObject.optInt("mAnimateTimes");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * Takes the id and end time from the caller and the counts from jsonObject. A null
         * jsonObject starts every count at 0.
         */
        public OperationCounter(String counterId, long endTime, JSONObject jsonObject) {
            this.counterId = counterId;
            this.endTime = endTime;

            if (jsonObject != null) {
                this.closeCount = jsonObject.optInt("mCloseCount", 0);
                this.lastCloseTime = jsonObject.optLong("mLastCloseTime", 0);
                this.firstDisplayTime = jsonObject.optLong("mFirstDisplayTime", 0);
                this.lastDisplayTime = jsonObject.optLong("mLastDisplayTime", 0);
                this.displayCount = jsonObject.optInt("mDisplayCount", 0);
                this.animateTimes = jsonObject.optInt("mAnimateTimes", 0);
            }
        }

        /**
         * Key names match both constructors, so new OperationCounter(c.toJson().toString())
         * restores every field except counterId.
         */
        public final JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("endTime", this.endTime);
                jsonObject.put("mCloseCount", this.closeCount);
                jsonObject.put("mLastCloseTime", this.lastCloseTime);
                jsonObject.put("mFirstDisplayTime", this.firstDisplayTime);
                jsonObject.put("mLastDisplayTime", this.lastDisplayTime);
                jsonObject.put("mDisplayCount", this.displayCount);
                jsonObject.put("mAnimateTimes", this.animateTimes);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return jsonObject;
        }
    }
}
