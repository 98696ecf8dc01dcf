/*
 * Shared by the landscape and portrait drivers items. bind sizes and loads the cover from the item
 * size the model already holds, fills the three texts, sets the tap handler and reports a show
 * event. The tap goes through the app utils callback from GlobalCardModuleCallbacks.
 */
package com.ss.android.globalcard.item;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.DriversModel;
import com.ss.android.globalcard.util.ImageLoader;

/**
 * Holder of the drivers cards: the cover sized as the model computed, the title and the two bottom
 * lines. A tap opens the card's open_url.
 */
final class DriversItemHolder extends RecyclerView.ViewHolder {
    final SimpleDraweeView coverView;
    final TextView titleView;
    final TextView bottomLeftView;
    final TextView bottomRightView;

    DriversItemHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.drivers_cover);
        titleView = itemView.findViewById(R.id.drivers_title);
        bottomLeftView = itemView.findViewById(R.id.drivers_bottom_left);
        bottomRightView = itemView.findViewById(R.id.drivers_bottom_right);
    }

    void bind(DriversModel model) {
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // The cover's params change only when they differ from the model's size, so rebinding an
        // unchanged item does not request layout.
        if (params != null && (params.width != model.mItemWidth || params.height != model.mItemHeight)) {
            params.width = model.mItemWidth;
            params.height = model.mItemHeight;
            coverView.setLayoutParams(params);
        }
        // The image is decoded at the same size as the view it fills.
        ImageLoader.loadImage(coverView, model.cover_img, model.mItemWidth, model.mItemHeight, false, R.id.aaj);
        titleView.setText(model.title);
        bottomLeftView.setText(model.bottom_left_doc);
        bottomRightView.setText(model.bottom_right_doc);
        itemView.setOnClickListener(v -> {
            // An empty URL, or an app utils callback that is not available, makes the tap do
            // nothing.
            if (!TextUtils.isEmpty(model.open_url) && GlobalCardModuleCallbacks.getAppUtilsCallback() != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(v.getContext(), model.open_url);
            }
        });
        // This runs on every bind, including each rebind of a recycled holder.
        model.reportShowEvent();
    }
}
