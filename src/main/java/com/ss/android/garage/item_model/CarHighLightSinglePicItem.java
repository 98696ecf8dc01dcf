/*
 * Binds like CarHighLightPicItem but inflates a different layout under view type 4, so
 * RecyclerView keeps its holders apart from type 2.
 */
package com.ss.android.garage.item_model;

import com.ss.android.autoprice.R;

public class CarHighLightSinglePicItem extends CarHighLightPicItem {
    public CarHighLightSinglePicItem(CarHighlightPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dj;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
