/*
 * Handles a click on an ad card, whose model is the row view's tag. It opens the card's link when
 * one exists and, independently, logs a click event carrying the first ad image's url.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.DriversADModel;

import java.util.HashMap;
import java.util.Map;

public class DriversAdClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if (!(viewHolder.itemView.getTag() instanceof DriversADModel)) {
            return;
        }
        DriversADModel model = (DriversADModel) viewHolder.itemView.getTag();
        if (model == null) {
            return;
        }
        // Opening and logging do not depend on each other. A card with no open_url still logs, and
        // a card with a link but no image opens without logging.
        if (!TextUtils.isEmpty(model.open_url)) {
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.open_url);
        }
        // Each step of the chain is checked, so an empty list, a null first entry or a null
        // img_url skips logging. Only the first image is reported.
        if (model.ad_images_info != null && !model.ad_images_info.isEmpty() && model.ad_images_info.get(0) != null && model.ad_images_info.get(0).img_url != null) {
            Map<String, String> map = new HashMap<>();
            map.put("image_url", model.ad_images_info.get(0).img_url);
            GlobalCardModuleCallbacks.getEventCallback().
                    logEvent("car_talk_operating_card", model.getSeriesId(), model.getSeriesName(), "101216", map);
        }
    }
}
