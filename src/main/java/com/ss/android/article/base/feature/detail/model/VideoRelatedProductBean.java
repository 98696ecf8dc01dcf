/*
 * Plain data for a product linked to a video, with a check that its key text fields are present.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import java.util.List;

public class VideoRelatedProductBean {

    public String commodity_id;
    public String title;
    public String url;
    public List<String> img_urls;
    public String price;
    public String origin_price;
    public List<String> tags;
    public int buy_button;

    /**
     * Only id, title, url and price are required; image urls, original price, tags and buy_button
     * are not checked.
     */
    public boolean checkValid() {
        return !TextUtils.isEmpty(commodity_id)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(price);
    }
}
