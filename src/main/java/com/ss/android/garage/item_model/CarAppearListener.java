/*
 * Bridges the image carousel's scroll callbacks for a CarAppearItem row to the row and to event
 * reporting. Reaching the end of the scroll fires the row's full-screen view click. Scrolling
 * forward reports a click event tagged with the series taken from the host activity. Reset is
 * ignored.
 */
package com.ss.android.garage.item_model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;

final class CarAppearListener implements ImageLoopHelper.ImageLoopListener {

    final CarAppearItem item;
    final CarAppearItem.ViewHolder holder;

    CarAppearListener(CarAppearItem carAppearItem, CarAppearItem.ViewHolder viewHolder) {
        this.item = carAppearItem;
        this.holder = viewHolder;
    }

    @Override
    public final void onScrollEnd() {
        // Runs whatever click listener is set on mTvFullScreen, as if the user had tapped it.
        this.holder.mTvFullScreen.performClick();
    }

    @Override
    public final void onScrollForward() {
        Context context = this.holder.itemView.getContext();
        // Series id and name come from the launching Intent, so nothing is reported when the
        // view's context is not an Activity.
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            // picture_type joins "360_" and the number of images in mCurLoadingImgs, so 36 images
            // gives "360_36".
            new EventClick().obj_id("series_atlas_top_pic_rotate").car_series_id(intent.getStringExtra(BasicEventField.FIELD_SERIES_ID)).car_series_name(intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME)).sub_tab("extra").picture_type("360_" + this.item.mModel.mCurLoadingImgs.size()).report();
        }
    }

    @Override
    public final void onScrollReset() {
    }
}
