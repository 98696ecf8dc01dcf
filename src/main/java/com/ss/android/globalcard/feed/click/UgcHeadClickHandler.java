/*
 * Handles taps on the header of a user-post card whose item view is tagged with a
 * FeedArticleModel. Four view ids are treated as the author area: they open the user's schema and
 * log a head-portrait event. Every other id opens the post's openUrl with tracking parameters
 * appended.
 */
package com.ss.android.globalcard.feed.click;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;

import java.util.Map;

public class UgcHeadClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        // The click is ignored when the holder or itemView is null, or when the tag is not a
        // FeedArticleModel.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.itemView != null) {
            if (viewHolder.itemView.getTag() instanceof FeedArticleModel) {
                FeedArticleModel feedArticleModel = (FeedArticleModel) viewHolder.itemView.getTag();
                if (feedArticleModel == null) {
                    return;
                }
                // Any id outside the four listed ones counts as a body tap. Example: position 2
                // opens openUrl with log_pb, category, new_enter_from and feed_rank 2 appended. An
                // empty openUrl means nothing happens and no event is logged.
                if (viewId != R.id.a8b && viewId != R.id.he && viewId != R.id.aaf && viewId != R.id.a20) {
                    if (!TextUtils.isEmpty(feedArticleModel.openUrl)) {
                        UrlBuilder urlBuilder = new UrlBuilder(feedArticleModel.openUrl);
                        urlBuilder.appendParam("log_pb", feedArticleModel.getLogPb());
                        urlBuilder.appendParam("category", feedArticleModel.getCategoryName());
                        urlBuilder.appendParam("new_enter_from", feedArticleModel.getEnterFrom());
                        urlBuilder.appendParam("feed_rank", position);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                    }
                } else {
                    // The user's schema is opened only when ugcUserInfoBean exists and its schema
                    // is non-empty.
                    if (feedArticleModel.ugcUserInfoBean != null && !TextUtils.isEmpty(feedArticleModel.ugcUserInfoBean.schema)) {
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, feedArticleModel.ugcUserInfoBean.schema);
                    }
                    // This event is logged for every author-area tap, even when no schema was
                    // opened, and it carries the model's series id and name.
                    GlobalCardModuleCallbacks.getEventCallback().logEvent("group_head_portrait", feedArticleModel.getSeriesId(), feedArticleModel.getSeriesName(), "100611", (Map) null);
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
