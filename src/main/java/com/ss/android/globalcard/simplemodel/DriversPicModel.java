/*
 * Picture thread cell model. createItem picks the single-image item for feed type 1 and the
 * multi-picture item for any other value. Both the group id and the item id are the inherited
 * thread_id. It also holds a mock flag, a picture click position that starts at -1, and a
 * force-landscape-cover switch.
 */
package com.ss.android.globalcard.simplemodel;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.holder.DriversPicItem;
import com.ss.android.globalcard.holder.DriversPicSingleImageItem;

public class DriversPicModel extends MotorThreadCellModel {

    public static final String TYPE_DRIVERS_LIST_PIC_CARD_V4 = "2306";

    public boolean fromMock;
    /**
     * Stays at -1 until some caller stores a position.
     */
    public int pic_click_pos = -1;
    /**
     * Read and written only through the ismForceCoverLandscape and setmForceCoverLandscape pair
     * below.
     */
    private boolean mForceCoverLandscape;

    @Override
    public SimpleItem createItem(boolean stript) {
        if (getFeedType() == 1) {
            return new DriversPicSingleImageItem(this, stript);
        } else {
            return new DriversPicItem(this, stript);
        }
    }

    public String getGroupId() {
        return thread_id;
    }

    public String getItemId() {
        return thread_id;
    }

    public boolean ismForceCoverLandscape() {
        return mForceCoverLandscape;
    }

    public void setmForceCoverLandscape(boolean mForceCoverLandscape) {
        this.mForceCoverLandscape = mForceCoverLandscape;
    }
}
