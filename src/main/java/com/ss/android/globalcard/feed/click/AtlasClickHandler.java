/*
 * Handles clicks on feed cards whose item view is tagged with a FeedAtlasModel, choosing a route
 * by the clicked view id. Ids aaf and a20 open the UGC user's schema when one is present and then
 * log a group_head_portrait event. Every other id opens the model's openUrl with tracking
 * parameters appended through UrlBuilder. Both routes pass the final scheme to the app utils
 * callback from GlobalCardModuleCallbacks.
 */
package com.ss.android.globalcard.feed.click;

import java.util.Map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;

public class AtlasClickHandler extends BaseCardHandler {


    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder vh, int position, int id, SimpleItem item, SimpleRecyclerAdapter adapter) {

        // The model comes from the view tag, not from item, so a holder whose tag is some other
        // type makes the click do nothing.
        if (vh != null && vh.itemView != null && vh.itemView.getTag() instanceof FeedAtlasModel) {
            FeedAtlasModel model = (FeedAtlasModel) vh.itemView.getTag();
            if (model == null) {
                return;
            }
            if (id == R.id.aaf || id == R.id.a20) {
                if (model.ugcUserInfoBean != null && !TextUtils.isEmpty(model.ugcUserInfoBean.schema)) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.ugcUserInfoBean.schema);
                }
                // Logged whether or not a schema was opened; the return after it keeps a head
                // click from also opening the card's openUrl.
                GlobalCardModuleCallbacks.getEventCallback().logEvent("group_head_portrait", model.getSeriesId(), model.getSeriesName(), "100611", (Map<String, String>) null);
                return;
            }

            if (!TextUtils.isEmpty(model.openUrl)) {
                UrlBuilder builder = new UrlBuilder(model.openUrl);
                builder.addParam("log_pb", model.getLogPb());
                builder.addParam("category", model.getCategoryName());
                builder.addParam("new_enter_from", model.getEnterFrom());
                // feed_rank carries the adapter position, so the card at position 2 sends
                // feed_rank=2.
                builder.addParam("feed_rank", position);
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
            }
        }
    }
}
