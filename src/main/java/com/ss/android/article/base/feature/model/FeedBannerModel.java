/*
 * Parses a scrolling banner config. The constructor reads size and timing values, then builds one
 * FeedBannerBean per entry of the "list" array, each holding an image URL and a link to open.
 */
package com.ss.android.article.base.feature.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBannerModel {
    public List<FeedBannerBean> bannerList = new ArrayList<>();
    public int scrollTime;
    public int width;
    public int height;
    public int delayTime;
    public FeedBannerModel(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        this.width = jsonObject.optInt("width");
        this.height = jsonObject.optInt("height");
        // delay_time falls back to 5000 both when the key is missing and when it is explicitly 0,
        // so the model never keeps a zero delay.
        this.delayTime = jsonObject.optInt("delay_time", 5000);
        if (delayTime == 0) {
            delayTime = 5000;
        }
        // scroll_time defaults to 1000 when absent, but unlike delay_time an explicit 0 is kept.
        this.scrollTime = jsonObject.optInt("scroll_time", 1000);
        JSONArray bannerArray = jsonObject.optJSONArray("list");
        // Without a list, sizes and timings are still set and bannerList stays empty.
        if (bannerArray == null) {
            return;
        }
        for (int i = 0; i < bannerArray.length(); i++) {
            FeedBannerBean bean = new FeedBannerBean(bannerArray.optJSONObject(i));
            bannerList.add(bean);
        }
    }
    public static class FeedBannerBean {
        public String open_url;
        public String img_url;
        public FeedBannerBean(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            this.img_url = jsonObject.optString("img_url");
            this.open_url = jsonObject.optString("open_url");
        }
    }
}
