/*
 * DriversVideoListItem is the list variant of DriversVideoItem: it supplies DRIVERS_VIDEO_LIST as
 * the item type and limits repeated clicks.
 */
package com.ss.android.globalcard.holder;

import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.feed.type.ViewTypes;

public final class DriversVideoListItem extends DriversVideoItem {

    public DriversVideoListItem(DriversVideoModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
        // Double clicks are disabled and a minimum click interval of 800 is set, the same as in
        // the card variant.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    public final int getItemType() {
        return ViewTypes.DRIVERS_VIDEO_LIST;
    }
}
