/*
 * Carries the raw ad payload behind an ad banner: ids and flags, a label, web and app links, share
 * info, a landing-back bean, the image list and two lists of tracking URLs. BannerItemBean reads
 * its first image through getImageUrl and compares it through equals. equals and hashCode cover
 * every field except log_extra, so two payloads that differ only there count as equal and hash
 * alike.
 */
package com.ss.android.article.base.feature.feed.bean;

import com.ss.android.adsupport.bean.AutoSpreadLandingBean;
import com.ss.android.globalcard.bean.ImageUrlBean;

import java.util.List;

public class BannerRawAdDataBean {
    public long id;
    public boolean is_preview;
    public int intercept_flag;

    public BannerAdLabelBean label;
    public String web_url;
    public String web_title;
    public String open_url;
    public String log_extra;

    public BannerShareInfoBean share_info;

    public AutoSpreadLandingBean landing_back;

    public List<ImageUrlBean> image_list;

    public List<String> track_url_list;
    public List<String> click_track_url_list;

    /**
     * Returns the URL of the first image entry, or an empty string when the list is null or empty
     * or starts with a null entry; BannerItemBean treats an empty result as the cue to fall back
     * to its own img_url.
     */
    public String getImageUrl() {
        if (image_list != null && image_list.size() > 0) {
            if (image_list.get(0) != null) {
                return image_list.get(0).url;
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BannerRawAdDataBean)) {
            return false;
        }
        BannerRawAdDataBean that = (BannerRawAdDataBean) obj;
        if (id != that.id) {
            return false;
        }
        if (is_preview != that.is_preview) {
            return false;
        }
        if (intercept_flag != that.intercept_flag) {
            return false;
        }
        if (label != null ? !label.equals(that.label) : that.label != null) {
            return false;
        }
        // Lists are compared with List.equals, which checks element order and each element's
        // equals.
        if (image_list != null ? !image_list.equals(that.image_list) : that.image_list != null) {
            return false;
        }
        if (web_url != null ? !web_url.equals(that.web_url) : that.web_url != null) {
            return false;
        }
        if (web_title != null ? !web_title.equals(that.web_title) : that.web_title != null) {
            return false;
        }
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null) {
            return false;
        }
        if (track_url_list != null ? !track_url_list.equals(that.track_url_list) : that.track_url_list != null) {
            return false;
        }
        if (click_track_url_list != null ? !click_track_url_list.equals(that.click_track_url_list) : that.click_track_url_list != null) {
            return false;
        }
        if (share_info != null ? !share_info.equals(that.share_info) : that.share_info != null) {
            return false;
        }
        return landing_back != null ? landing_back.equals(that.landing_back) : that.landing_back == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves: for id = 1L << 32
        // that is (1L << 32) ^ 1, which casts to int as 1, the same hash as id 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (image_list != null ? image_list.hashCode() : 0);
        result = 31 * result + (web_url != null ? web_url.hashCode() : 0);
        result = 31 * result + (web_title != null ? web_title.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (track_url_list != null ? track_url_list.hashCode() : 0);
        result = 31 * result + (click_track_url_list != null ? click_track_url_list.hashCode() : 0);
        // The boolean adds 1 or 0, and each step multiplies the running result by 31 before adding
        // the next field, with int overflow simply wrapping.
        result = 31 * result + (is_preview ? 1 : 0);
        result = 31 * result + intercept_flag;
        result = 31 * result + (share_info != null ? share_info.hashCode() : 0);
        result = 31 * result + (landing_back != null ? landing_back.hashCode() : 0);
        return result;
    }
}
