/*
 * Describes one banner slide with its image, link, group id and type, where type 1 marks an ad
 * whose details sit in raw_ad_data. getImageUrl prefers the ad's first image and falls back to
 * img_url. equals and hashCode cover all five fields, comparing raw_ad_data by its own value
 * equality.
 */
package com.ss.android.article.base.feature.feed.bean;

import android.text.TextUtils;

public class BannerItemBean {
    public String img_url;
    public String open_url;
    public String gid;
    public int type;

    public BannerRawAdDataBean raw_ad_data;

    /**
     * For an ad with raw_ad_data this takes the first image_list URL; if that is null or empty, as
     * when image_list is empty and the raw bean returns "", the result is img_url, which may
     * itself be null.
     */
    public String getImageUrl() {
        String imageUrl = img_url;
        if (type == 1 && raw_ad_data != null) {
            imageUrl = raw_ad_data.getImageUrl();
        }
        return TextUtils.isEmpty(imageUrl) ? img_url : imageUrl;
    }

    public boolean isAdType() {
        return type == 1;
    }

    /**
     * True only when raw_ad_data and its label both exist and the label text is non-empty; type is
     * not checked.
     */
    public boolean isLabelAvailable() {
        if (raw_ad_data != null && raw_ad_data.label != null) {
            return !TextUtils.isEmpty(raw_ad_data.label.text);
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerItemBean)) {
            return false;
        }
        BannerItemBean that = (BannerItemBean) obj;
        if (type != that.type) {
            return false;
        }
        if (img_url != null ? !img_url.equals(that.img_url) : that.img_url != null) {
            return false;
        }
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null) {
            return false;
        }
        if (gid != null ? !gid.equals(that.gid) : that.gid != null) {
            return false;
        }
        return raw_ad_data != null ? raw_ad_data.equals(that.raw_ad_data) : that.raw_ad_data == null;

    }

    @Override
    public int hashCode() {
        int result = img_url != null ? img_url.hashCode() : 0;
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (gid != null ? gid.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (raw_ad_data != null ? raw_ad_data.hashCode() : 0);
        return result;
    }
}
