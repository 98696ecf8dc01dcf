/*
 * Ad card model for the drivers feed that DriversAdCard draws. It holds an author, a creation
 * time, ad images, a ratio and an open URL. Its show event is logged at most once per instance and
 * carries the first image's URL under the key image_url.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.DriversAuthorBean;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversAdCard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriversADModel extends FeedBaseModel {
    /**
     * One ad image entry, of which only the URL is kept.
     */
    public static class AdImagesInfo {
        public String img_url;
    }

    public DriversAuthorBean author;
    public long create_time;
    public List<AdImagesInfo> ad_images_info;
    public float ratio;
    public String open_url;


    private transient boolean isShowed;


    @Override
    public SimpleItem createItem(boolean stript) {
        return new DriversAdCard(this, stript);
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        // The event needs a non-empty list whose first entry and that entry's URL are both
        // non-null. When any part is missing nothing is logged, yet isShowed is still set below,
        // so the event is not tried again for this instance.
        if (ad_images_info != null && !ad_images_info.isEmpty() && ad_images_info.get(0) != null && ad_images_info.get(0).img_url != null) {
            Map<String, String> map = new HashMap<>();
            map.put("image_url", ad_images_info.get(0).img_url);
            GlobalCardModuleCallbacks.getEventCallback().logEvent("car_talk_operating_card",
                    getSeriesId(),
                    getSeriesName(),
                    "101216",
                    getMotorId(),
                    map);
        }
        isShowed = true;
    }
}
