/*
 * Handles a click on an activity card. It reads the card model from the row view's tag and opens
 * the link of the activity entry that was tapped.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.DriversActivityCard;
import com.ss.android.globalcard.simplemodel.DriversActivityModel;

/**
 * description: 车友会 运营活动 卡片点击
 */
public class DriversActivityClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || !(viewHolder instanceof DriversActivityCard.DriversActivityHolder)) {
            return;
        }

        // The model is stored as the row view's tag. A null tag skips all work at the check below.
        DriversActivityModel viewModel = (DriversActivityModel) viewHolder.itemView.getTag();

        if (simpleItem != null && viewModel != null && viewModel.activity_list != null) {
            // getSubPos gives the index of the tapped entry in activity_list. For a list of 3,
            // only 0 to 2 open anything; any other index does nothing.
            int index = simpleItem.getSubPos();
            if (index >= 0 && index < viewModel.activity_list.size()) {
                String schema = viewModel.activity_list.get(index).open_url;
                // An entry without open_url is ignored.
                if (!TextUtils.isEmpty(schema)) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, schema);
                }
            }
        }
    }
}
