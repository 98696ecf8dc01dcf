/*
 * Forwards a click on a garage item to the listener the item exposes. When the holder's hero image
 * is visible and the item has a model, it also reports a click event with the model's brand name
 * and its hero image as the material url.
 */
package com.ss.android.garage.item_model;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.event.EventClick;

final class GarageItemClickListener implements View.OnClickListener {
    final GarageItem item;
    final GarageItem.ViewHolder holder;

    GarageItemClickListener(GarageItem item, GarageItem.ViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = item.getOnItemClickListener();
        // With no listener set, nothing happens, and the click event is not reported either.
        if (listener != null) {
            listener.onClick(v);
            if (ViewUtils.isViewVisible(holder.carHeroImg)
                    && item.mModel != null) {
                new EventClick()
                        .page_id("page_brand_list")
                        .obj_id("car_brand_activity_tag_clk")
                        .brand_name(item.mModel.brand_name)
                        .addSingleParam("material_url", item.mModel.car_hero_img)
                        .demand_id("101383")
                        .report();
            }
        }
    }
}
