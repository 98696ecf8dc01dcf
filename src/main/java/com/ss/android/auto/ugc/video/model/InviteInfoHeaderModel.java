/*
 * A model with no data for the invite list header; its only role is to create the
 * InviteInfoHeaderItem row.
 */
package com.ss.android.auto.ugc.video.model;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class InviteInfoHeaderModel extends SimpleModel {
    @Override
    public SimpleItem createItem(boolean showNegativeFeedback) {
        return new InviteInfoHeaderItem(this, showNegativeFeedback);
    }
}
