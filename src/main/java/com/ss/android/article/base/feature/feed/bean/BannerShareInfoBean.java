/*
 * Holds the URL, icon, title and description used when an ad banner is shared, and gives value
 * equality over those four strings so BannerRawAdDataBean can compare its share_info.
 */
package com.ss.android.article.base.feature.feed.bean;

public class BannerShareInfoBean {
    public String share_url;
    public String share_icon;
    public String share_title;
    public String share_desc;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes, so an instance never equals a subclass instance even
        // when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BannerShareInfoBean that = (BannerShareInfoBean) obj;
        if (share_url != null ? !share_url.equals(that.share_url) : that.share_url != null) {
            return false;
        }
        if (share_icon != null ? !share_icon.equals(that.share_icon) : that.share_icon != null) {
            return false;
        }
        if (share_title != null ? !share_title.equals(that.share_title) : that.share_title != null) {
            return false;
        }
        return share_desc != null ? share_desc.equals(that.share_desc) : that.share_desc == null;

    }

    @Override
    public int hashCode() {
        // Null strings add 0, keeping hashCode consistent with equals, which treats two nulls as
        // equal.
        int result = share_url != null ? share_url.hashCode() : 0;
        result = 31 * result + (share_icon != null ? share_icon.hashCode() : 0);
        result = 31 * result + (share_title != null ? share_title.hashCode() : 0);
        result = 31 * result + (share_desc != null ? share_desc.hashCode() : 0);
        return result;
    }
}
