/*
 * Holds one button's title, subtitle, image, link, spread type and raw spread data, plus two
 * transient flags that Java serialization and Gson's defaults skip. reportShowEvent logs a show
 * event on its first effective call and sets mIsShowed. Because equals and hashCode include
 * mIsShowed, whether two objects are equal can change once one of them has been reported.
 */
package com.ss.android.globalcard.bean;

import android.text.TextUtils;

import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.HashMap;
import java.util.Map;

public class CircleBtnListsBean {
    public int spread_type;
    public String open_url;
    public String subtitle;
    public String img_url;
    public String title;
    public AutoSpreadBean raw_spread_data;


    public transient boolean mIsShowed;
    public transient boolean mIsSendEventSent;


    public void reportShowEvent(String cardType) {
        // Skips the report when the object was already reported or when title, the logged
        // obj_text, is empty; mIsShowed is set before logging, so a second call does not log
        // again.
        if (mIsShowed || TextUtils.isEmpty(title)) {
            return;
        }
        mIsShowed = true;
        Map<String, String> map = new HashMap<>();
        map.put("card_type", cardType);
        map.put("obj_text", title);
        GlobalCardModuleCallbacks.getEventCallback().logEvent("feed_function_card", "102507", map);

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CircleBtnListsBean)) return false;

        CircleBtnListsBean that = (CircleBtnListsBean) o;

        if (mIsShowed != that.mIsShowed) return false;
        if (spread_type != that.spread_type) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (open_url != null ? !open_url.equals(that.open_url) : that.open_url != null)
            return false;
        if (img_url != null ? !img_url.equals(that.img_url) : that.img_url != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return raw_spread_data != null ? raw_spread_data.equals(that.raw_spread_data) : that.raw_spread_data == null;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 over the same fields that equals compares, counting null as 0, so equal
        // objects hash alike.
        int result = subtitle != null ? subtitle.hashCode() : 0;
        result = 31 * result + (open_url != null ? open_url.hashCode() : 0);
        result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (mIsShowed ? 1 : 0);
        result = 31 * result + spread_type;
        result = 31 * result + (raw_spread_data != null ? raw_spread_data.hashCode() : 0);
        return result;
    }
}
