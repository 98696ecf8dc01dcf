/*
 * Serializable data holder for one ad item, with value-based equals and hashCode. Both methods
 * compare the same fields in the same order: id, intercept_flag, the web, open, title, label and
 * source strings, the image list, the landing bean and both tracking URL lists. log_extra,
 * materiel_str and share_info take no part in either method, so two beans that differ only in
 * those fields are equal and hash alike.
 */
package com.ss.android.adsupport.bean;

import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.bean.ShareInfoBean;

import java.io.Serializable;
import java.util.List;

public class AutoSpreadBean implements Serializable {
    public List<String> click_track_url_list;
    public long id;
    public List<ImageUrlBean> image_list;
    public int intercept_flag;
    public AutoSpreadLandingBean landing_back;
    public String label;
    public String log_extra;
    public String materiel_str;
    public String open_url;
    public ShareInfoBean share_info;
    public String source;
    public String title;
    public List<String> track_url_list;
    public String web_title;
    public String web_url;

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        // The instanceof check lets a subclass instance compare equal to a base instance with the
        // same field values.
        if (!(o instanceof AutoSpreadBean)){
            return false;
        }

        AutoSpreadBean spreadBean = (AutoSpreadBean) o;

        if (id != spreadBean.id){
            return false;
        }
        if (intercept_flag != spreadBean.intercept_flag){
            return false;
        }
        // Each of these null-aware checks treats two null fields as equal, and a null field as
        // unequal to any non-null one.
        if (web_title != null ? !web_title.equals(spreadBean.web_title) : spreadBean.web_title != null){
            return false;
        }
        if (web_url != null ? !web_url.equals(spreadBean.web_url) : spreadBean.web_url != null) {
            return false;
        }
        if (open_url != null ? !open_url.equals(spreadBean.open_url) : spreadBean.open_url != null) {
            return false;
        }
        if (title != null ? !title.equals(spreadBean.title) : spreadBean.title != null) {
            return false;
        }
        if (label != null ? !label.equals(spreadBean.label) : spreadBean.label != null) {
            return false;
        }
        if (source != null ? !source.equals(spreadBean.source) : spreadBean.source != null) {
            return false;
        }
        // List equality compares elements pairwise in order, so the same images in a different
        // order make the beans unequal.
        if (image_list != null ? !image_list.equals(spreadBean.image_list) : spreadBean.image_list != null) {
            return false;
        }
        // Delegates to AutoSpreadLandingBean.equals, which compares its three strings.
        if (landing_back != null ? !landing_back.equals(spreadBean.landing_back) : spreadBean.landing_back != null) {
            return false;
        }
        if (track_url_list != null ? !track_url_list.equals(spreadBean.track_url_list) : spreadBean.track_url_list != null) {
            return false;
        }
        return click_track_url_list != null ? click_track_url_list.equals(spreadBean.click_track_url_list) : spreadBean.click_track_url_list == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, e.g. id = (1L << 32)
        // | 5 gives 1 ^ 5 = 4.
        int result = (int) (id ^ (id >>> 32));
        // Each field is mixed in with the usual multiplier 31, and a null field adds 0, so beans
        // that are equal under equals always get the same hash.
        result = 31 * result + intercept_flag;
        result = 31 * result + (web_title != null?web_title.hashCode():0);
        result = 31 * result + (web_url != null?web_url.hashCode():0);
        result = 31 * result + (open_url != null?open_url.hashCode():0);
        result = 31 * result + (title != null?title.hashCode():0);
        result = 31 * result + (label != null?label.hashCode():0);
        result = 31 * result + (source != null?source.hashCode():0);
        result = 31 * result + (image_list != null?image_list.hashCode():0);
        result = 31 * result + (landing_back != null?landing_back.hashCode():0);
        result = 31 * result + (track_url_list != null?track_url_list.hashCode():0);
        result = 31 * result + (click_track_url_list != null?click_track_url_list.hashCode():0);

        return result;
    }
}
