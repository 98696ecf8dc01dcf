/*
 * Handles clicks on feed cards tagged with a FeedRecommendVideoModel by a simpler route than
 * RecommendVideoClickHandler. Ids a20 and aaf open the UGC user's schema when present and log
 * group_head_portrait. Any other id opens openUrl with log_pb, category, new_enter_from and
 * feed_rank appended. After that open, cards in the motor_followed_fan_channel category also post
 * a FollowEvent on the EventBus.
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
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.messagebus.EventBus;

public class VideoOpenClickHandler extends BaseCardHandler {


    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder vh, int position, int id, SimpleItem item, SimpleRecyclerAdapter adapter) {

        // Reading the model from the view tag means a card tagged with another type ignores the
        // click.
        if (vh != null && vh.itemView != null && vh.itemView.getTag() instanceof FeedRecommendVideoModel) {
            FeedRecommendVideoModel model = (FeedRecommendVideoModel) vh.itemView.getTag();
            if (id == R.id.a20 || id == R.id.aaf) {
                if (model.ugcUserInfoBean != null && !TextUtils.isEmpty(model.ugcUserInfoBean.schema)) {
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.ugcUserInfoBean.schema);
                }
                GlobalCardModuleCallbacks.getEventCallback().logEvent("group_head_portrait", model.getSeriesId(), model.getSeriesName(), "100611", (Map<String, String>) null);
                // Returning here keeps a head click from also opening the card's own URL.
                return;
            }
            if (!TextUtils.isEmpty(model.openUrl)) {
                String url = model.openUrl;
                UrlBuilder builder = new UrlBuilder(url);
                builder.addParam("log_pb", model.getLogPb());
                builder.addParam("category", model.getCategoryName());
                builder.addParam("new_enter_from", model.getEnterFrom());
                // Unlike openFeedUrl in RecommendVideoClickHandler, no token or feature-label
                // parameters are added here, and nothing opens when openUrl is empty.
                builder.addParam("feed_rank", position);
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                if ("motor_followed_fan_channel".equals(model.getCategoryName())) {
                    // The event carries the author's userId and the groupId as serverId, each left
                    // unset when the source value is empty.
                    FollowEvent followEvent = new FollowEvent();
                    if (model.mediaAccountInfoBean != null && !TextUtils.isEmpty(model.mediaAccountInfoBean.userId)) {
                        followEvent.userId = model.mediaAccountInfoBean.userId;
                    }
                    if (!TextUtils.isEmpty(model.groupId)) {
                        followEvent.serverId = model.groupId;
                    }
                    EventBus.post(followEvent);
                }
            }
        }

    }
}
