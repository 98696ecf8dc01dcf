/*
 * Reports a click event each time the user drags the image loop forward, tagging it with the
 * series id and name taken from the hosting activity's intent; reset and end of scroll do nothing.
 */
package com.ss.android.garage.appear;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.auto.ImageLoopHelper;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;

final class PictureLoopListener implements ImageLoopHelper.ImageLoopListener {
    final CarAppearViewHolder holder;

    PictureLoopListener(CarAppearViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrollReset() {}

    @Override
    public final void onScrollEnd() {}

    @Override
    public final void onScrollForward() {
        Activity activity = holder.getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // picture_type is "360_" followed by the number of image URLs in the model, so 36
            // images give "360_36".
            new EventClick()
                    .obj_id("series_atlas_top_pic_rotate")
                    .car_series_id(intent.getStringExtra(BasicEventField.FIELD_SERIES_ID))
                    .car_series_name(intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME))
                    .sub_tab("extra")
                    .picture_type(
                            "360_" + holder.model.mCurLoadingImgs.size())
                    .report();
        }
    }
}
