/*
 * Model for a featured video section card that builds a FeaturedSectionItem and logs its first
 * showing.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeaturedSectionCardContentBean;
import com.ss.android.globalcard.holder.FeaturedSectionItem;

public class FeaturedSectionModel extends FeedBaseModel {
    public String id;
    public String title;
    public ShowMore show_more;
    public FeaturedSectionCardContentBean card_content;
    private boolean isShow;

    @Override
    public SimpleItem createItem(boolean isRecentView) {
        return new FeaturedSectionItem(this, isRecentView);
    }


    /**
     * Logs the card_video_section event with this section id once per model instance; the isShow
     * flag blocks repeats even when the card is bound again.
     */
    public void reportShowEvent() {
        if (!isShow) {
            GlobalCardModuleCallbacks.getEventCallback().logEvent("card_video_section", "102236", id);
            isShow = true;
        }
    }

    public static class ShowMore {
        public String url;
        public String title;
    }
}
