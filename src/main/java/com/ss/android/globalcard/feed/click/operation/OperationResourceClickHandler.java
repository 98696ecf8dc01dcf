/*
 * Handles taps on an operation resource card whose item view is tagged with an
 * OperationResourceModel. Any tap opens the model's openUrl with tracking parameters and refreshes
 * the item. A fixed feed_activity_card event is logged whether or not a URL was opened.
 */
package com.ss.android.globalcard.feed.click.operation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.operation.OperationResourceModel;

import java.util.Map;

public class OperationResourceClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        // The click ends when the holder or itemView is null, or when the tag is not an
        // OperationResourceModel.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.itemView != null) {
            if (viewHolder.itemView.getTag() instanceof OperationResourceModel) {
                OperationResourceModel operationResourceModel = (OperationResourceModel) viewHolder.itemView.getTag();
                if (operationResourceModel == null) {
                    return;
                }
                if (!TextUtils.isEmpty(operationResourceModel.openUrl)) {
                    // The tracking key here is category_name rather than category, no feed_rank is
                    // added, and the URL is produced with build() instead of toString().
                    UrlBuilder urlBuilder = new UrlBuilder(operationResourceModel.openUrl);
                    urlBuilder.appendParam("log_pb", operationResourceModel.getLogPb());
                    urlBuilder.appendParam("category_name", operationResourceModel.getCategoryName());
                    urlBuilder.appendParam("new_enter_from", operationResourceModel.getEnterFrom());
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.build());
                    // The row to refresh comes from simpleItem.getPos(), not from the position
                    // argument, and is sent with payload 105.
                    simpleRecyclerAdapter.notifyItemChanged(simpleItem.getPos(), Integer.valueOf(105));
                }
                // Logged on every click that reaches this point, with empty label and value
                // strings and no extra map.
                GlobalCardModuleCallbacks.getEventCallback().logEvent("feed_activity_card", "", "", "101008", (Map) null);
                return;
            }
            return;
        }
    }
}
