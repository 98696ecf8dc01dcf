/*
 * Handles clicks on a time axis banner card whose model is the row view's tag. Only id af7 is
 * acted on. The sub position picks an entry of series_banner_items, the entry's schema is opened,
 * and a click event is reported with the formatted create_time as object text. A missing model,
 * content, list, entry or schema, or an out-of-range position, ends the click with no effect.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.TimeAxisBean;
import com.ss.android.globalcard.simplemodel.TimeAxisModel;
import com.ss.android.globalcard.util.RelativeTimeFormatter;

public class TimeAxisClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if (!(viewHolder.itemView.getTag() instanceof TimeAxisModel)) {
            return;
        }
        TimeAxisModel timeAxisModel = (TimeAxisModel) viewHolder.itemView.getTag();

        switch (id) {
            case R.id.af7:
                // The list must be non-empty before the sub position is read, so simpleItem is
                // only used when there are items.
                if (timeAxisModel != null && timeAxisModel.card_content != null && !CollectionUtils.isEmpty(timeAxisModel.card_content.series_banner_items)) {
                    int items_size = timeAxisModel.card_content.series_banner_items.size();
                    int poi = simpleItem.getSubPos();
                    // For 5 items, only positions 0 to 4 are opened.
                    if (poi >= 0 && poi < items_size) {
                        TimeAxisBean timeAxisBean = timeAxisModel.card_content.series_banner_items.get(poi);
                        if (timeAxisBean != null) {
                            // break leaves the switch, so an entry without a schema neither opens
                            // nor reports.
                            if (TextUtils.isEmpty(timeAxisBean.schema)) {
                                break;
                            }
                            GlobalCardModuleCallbacks.getAppUtilsCallback().
                                    openScheme(context, timeAxisBean.schema);
                            // obj_text is create_time as formatted by
                            // RelativeTimeFormatter.formatMonthDay.
                            String objText = RelativeTimeFormatter.formatMonthDay(timeAxisBean.create_time);
                            // rank is always 0, item_rank is the sub position, and card id and
                            // card type are fixed strings. The log_pb text fills both req_id and
                            // channel_id, and a missing log_pb or gid becomes an empty string.
                            new ClickEvent()
                                    .obj_id("selected_column_card")
                                    .page_id(GlobalStatManager.getCurPageId())
                                    .sub_tab(GlobalStatManager.getCurSubTab())
                                    .rank(0).addSingleParam("item_rank", String.valueOf(poi))
                                    .req_id(timeAxisModel.log_pb != null ? timeAxisModel.log_pb.toString() : "")
                                    .channel_id(timeAxisModel.log_pb != null ? timeAxisModel.log_pb.toString() : "")
                                    .group_id(timeAxisBean.gid != null ? timeAxisBean.gid : "")
                                    .addSingleParam("card_id", "86")
                                    .addSingleParam("card_type", "5037")
                                    .obj_text(objText)
                                    .report();
                        }
                    }
                }
                break;
        }
    }
}
