/*
 * Reuses the picture card's binding with a different layout resource and view type 3, so the
 * adapter keeps these rows apart from type 1 cards.
 */
package com.ss.android.garage.item_model;

public class CarModelDetailSinglePicItem extends CarModelDetailPicItem {

    public CarModelDetailSinglePicItem(CarModelDetailPicModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return 2131034274;
    }


    @Override
    public int getViewType() {
        return 3;
    }
}
