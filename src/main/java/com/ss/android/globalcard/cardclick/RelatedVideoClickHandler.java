/*
 * Handles clicks on a related video container card whose model is the row view's tag. The
 * show-more view, id afk, updates the model's show-more state, redraws the row, reports a click
 * event and later clears the click mark. A tap whose sub id is l6 records the sub position on the
 * model and posts the model itself on the EventBus.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.RelatedVideoContainerModel;
import com.ss.android.messagebus.EventBus;

public class RelatedVideoClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int id, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return;
        }
        if (!(viewHolder.itemView.getTag() instanceof RelatedVideoContainerModel)) {
            return;
        }

        if (!(viewHolder.itemView.getTag() instanceof RelatedVideoContainerModel)) {
            return;
        }
        final RelatedVideoContainerModel model = (RelatedVideoContainerModel) (viewHolder.itemView.getTag());

        switch (id) {
            case R.id.afk: // 查看更多
                // related_articles must be non-null. Both fields are set before notifyItemChanged,
                // so the row rebound at this position sees the new count and the mark.
                model.showmore_cnt = model.related_articles.size();
                model.clickShowMore = true;
                simpleRecyclerAdapter.notifyItemChanged(position);
                new EventClick()
                        .obj_id("related_content_card_more")
                        .page_id(GlobalStatManager.getCurPageId())
                        .group_id(model.mRelatedGroupId)
                        .content_type("pgc_video")
                        .log_pb(model.mParentLogPb)
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("related_card_name", model.block_name)
                        .report();
                // The delayed task only changes the model and does not redraw the row.
                viewHolder.itemView.postDelayed(() -> { // 400ms后重置标记
                    model.clickShowMore = false;
                }, 400L);
                break;
            default:
                // simpleItem must be non-null on this path. Subscribers receive the model itself
                // as the event and read currentClkPosition from it.
                if (simpleItem.getSubId() == R.id.l6) {//直接点击具体item
                    model.currentClkPosition = simpleItem.getSubPos();
                    EventBus.post(model);
                }
                break;
        }
    }
}
