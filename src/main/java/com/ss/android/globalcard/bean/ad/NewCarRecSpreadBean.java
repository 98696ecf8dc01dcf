/*
 * Extends AutoSpreadBean with a top-left label image and gives both the bean and its label value
 * equality, so two instances built from the same data compare equal. equals and hashCode walk the
 * same fields in the same order, the inherited ones first and top_left_label last, which keeps
 * equal objects hashing alike. Any change to the compared fields must be made in both methods
 * together.
 */
package com.ss.android.globalcard.bean.ad;

import com.ss.android.adsupport.bean.AutoSpreadBean;

public class NewCarRecSpreadBean extends AutoSpreadBean {

    public LeftLabel top_left_label;

    /**
     * Label image size and url, compared by value through its own equals and hashCode.
     */
    public static class LeftLabel {
        public int width;
        public int height;
        public String url;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // instanceof rather than a class check lets a subclass instance match a LeftLabel with
            // the same width, height and url; a null argument fails this test and returns false.
            if (!(object instanceof LeftLabel)) {
                return false;
            }
            LeftLabel leftLabel = (LeftLabel) object;
            if (width != leftLabel.width) {
                return false;
            }
            if (height != leftLabel.height) {
                return false;
            }
            return url != null ? url.equals(leftLabel.url) : leftLabel.url == null;
        }

        @Override
        public int hashCode() {
            // Hashes url first, then width and height; the order differs from equals but the
            // fields are the same, so equal labels hash alike. E.g. null url, width 2, height 3
            // gives (0*31+2)*31+3 = 65.
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + width;
            result = 31 * result + height;
            return result;
        }

    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // As in LeftLabel, instanceof accepts subclasses and rejects null before the cast.
        if (!(object instanceof NewCarRecSpreadBean)) {
            return false;
        }
        NewCarRecSpreadBean bean = (NewCarRecSpreadBean) object;
        if (id != bean.id) {
            return false;
        }
        if (intercept_flag != bean.intercept_flag) {
            return false;
        }
        // Each reference field follows the same pattern: two nulls count as equal, a null never
        // matches a non-null value, and otherwise the field's own equals decides.
        if (log_extra != null ? !log_extra.equals(bean.log_extra) : bean.log_extra != null) {
            return false;
        }
        if (web_title != null ? !web_title.equals(bean.web_title) : bean.web_title != null) {
            return false;
        }
        if (web_url != null ? !web_url.equals(bean.web_url) : bean.web_url != null) {
            return false;
        }
        if (open_url != null ? !open_url.equals(bean.open_url) : bean.open_url != null) {
            return false;
        }
        if (title != null ? !title.equals(bean.title) : bean.title != null) {
            return false;
        }
        if (label != null ? !label.equals(bean.label) : bean.label != null) {
            return false;
        }
        if (source != null ? !source.equals(bean.source) : bean.source != null) {
            return false;
        }
        if (image_list != null ? !image_list.equals(bean.image_list) : bean.image_list != null) {
            return false;
        }
        if (share_info != null ? !share_info.equals(bean.share_info) : bean.share_info != null) {
            return false;
        }
        if (track_url_list != null ? !track_url_list.equals(bean.track_url_list) : bean.track_url_list != null) {
            return false;
        }
        if (click_track_url_list != null ? !click_track_url_list.equals(bean.click_track_url_list) : bean.click_track_url_list != null) {
            return false;
        }
        // top_left_label is compared through LeftLabel.equals, that is by width, height and url.
        return top_left_label != null ? top_left_label.equals(bean.top_left_label) : bean.top_left_label == null;
    }

    @Override
    public int hashCode() {
        // Folds id into an int by xoring its high and low 32 bits, then mixes each field with 31
        // in the order equals checks them; null fields add 0. E.g. id 5 gives 5, and
        // intercept_flag 1 then makes 5*31+1 = 156.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + intercept_flag;
        result = 31 * result + (log_extra != null ? log_extra.hashCode() : 0);
        result = 31 * result + (web_title != null ? web_title.hashCode() : 0);
        result = 31 * result + (web_url != null ? web_url.hashCode() : 0);
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (image_list != null ? image_list.hashCode() : 0);
        result = 31 * result + (share_info != null ? share_info.hashCode() : 0);
        result = 31 * result + (track_url_list != null ? track_url_list.hashCode() : 0);
        result = 31 * result + (click_track_url_list != null ? click_track_url_list.hashCode() : 0);
        result = 31 * result + (top_left_label != null ? top_left_label.hashCode() : 0);
        return result;
    }
}
