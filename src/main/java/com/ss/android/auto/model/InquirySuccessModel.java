/*
 * Model with no fields of its own. createItem builds an InquirySuccessAdapter, passing the layout
 * flag it receives.
 */
package com.ss.android.auto.model;

import com.ss.android.auto.i.InquirySuccessAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

public class InquirySuccessModel extends SimpleModel {
    @Override
    public SimpleItem createItem(boolean refreshLayoutParams) {
        return new InquirySuccessAdapter(this, refreshLayoutParams);
    }
}
