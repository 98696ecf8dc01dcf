/*
 * Feed card model holding a list of announcement entries and a motorType. getSimpleDataBuilder
 * hands the entries to a RecyclerItemStore as they are. The motorType is sent as a string with the
 * show event, which is logged once per instance.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversAnnouncementCard;

import java.util.ArrayList;

public class DriversAnnouncementModel extends FeedBaseModel {
    public int type;
    public int motorType;
    public ArrayList<DriversAnnouncementSingleModel> announcement;
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean stript) {

        return new DriversAnnouncementCard(this, stript);
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore builder = new RecyclerItemStore();
        // A null or empty list yields an empty store, and the entries are passed without any
        // filtering.
        if (announcement != null && !announcement.isEmpty()) {
            builder.addItems(announcement);
        }
        return builder;
    }

    public void reportShowEvent() {
        if (isShowed) {
            return;
        }
        // Series, name, motor id and motorType all come from this model, and isShowed below stops
        // repeat logging.
        GlobalCardModuleCallbacks.getEventCallback().logEvent("forum_announcement",
                getSeriesId(),
                getSeriesName(),
                "101662",
                getMotorId(),
                String.valueOf(motorType));
        isShowed = true;
    }
}
