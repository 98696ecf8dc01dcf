/*
 * One announcement entry with a link, a header, a flag, an image list and text content. It is
 * listed inside DriversAnnouncementModel and drawn by AnnouncementItem.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.AnnouncementItem;

import java.util.List;

public class DriversAnnouncementSingleModel extends FeedBaseModel {
    public String url;
    public String header;
    public int flag;
    public List<ImageItemModel> image_list;
    public String content;
    /**
     * This class is inner and non-static, so each instance belongs to an enclosing
     * DriversAnnouncementSingleModel, and it holds only an image URL.
     */
    public class ImageItemModel {
        public String url;
    }

    public DriversAnnouncementSingleModel(String url, String header, int flag, List<ImageItemModel> image_list, String content) {
        this.url = url;
        this.header = header;
        this.flag = flag;
        // The caller's list is stored by reference.
        this.image_list = image_list;
        this.content = content;
    }

    @Override
    public SimpleItem createItem(boolean stript) {
        return new AnnouncementItem(this, stript);
    }
}
