/*
 * Sends clicks on a picture-set (atlas) feed card to the right action based on which view was
 * tapped. onCardClick reads the FeedAtlasModel stored as the item view's tag. A dislike id goes to
 * a FeedActionListener from the inherited actionMap. Series-tag, feature-tag and keyword ids log
 * an event and open the matching URL. Any other id opens the atlas with tracking parameters and
 * posts an AtlasTagDelayTask for the labels. It mirrors FeedArticleClickHandler, but uses its own
 * view ids and dislike obj_id.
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
import com.ss.android.globalcard.bean.FeedLabelBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;

import java.util.HashMap;
import java.util.Map;

public class FeedAtlasClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        String labelConcernId;
        // Clicks are dropped when the holder or itemView is null, or when the tag is not a
        // FeedAtlasModel.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.itemView != null) {
            if (viewHolder.itemView.getTag() instanceof FeedAtlasModel) {
                FeedAtlasModel feedAtlasModel = (FeedAtlasModel) viewHolder.itemView.getTag();
                if (feedAtlasModel == null) {
                    return;
                }
                // The cast happens for every view id, so a holder tagged with a FeedAtlasModel
                // must be a FeedPgcLabelHolder, or a ClassCastException is thrown.
                FeedPgcLabelAdapter.FeedPgcLabelHolder feedPgcLabelHolder = (FeedPgcLabelAdapter.FeedPgcLabelHolder) viewHolder;
                if (viewId == R.id.abb) {
                    // The listener is reached only through a non-empty callback key present in
                    // actionMap; extras carry obj_id pgc_picture_set.
                    if (!(actionMap == null || TextUtils.isEmpty(feedAtlasModel.getClickCallbackActionKey()))) {
                        FeedActionListener feedActionListener = actionMap.get(feedAtlasModel.getClickCallbackActionKey());
                        if (feedActionListener != null) {
                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put("obj_id", "pgc_picture_set");
                            feedActionListener.onDislikeClick(simpleItem, feedAtlasModel.motorDislikeInfoBean, feedPgcLabelHolder.iconView, feedAtlasModel.groupId, feedAtlasModel.itemId, feedAtlasModel.aggrType, hashMap);
                        }
                    }
                } else if (viewId == R.id.aol) {
                    // Concern id and name default to empty strings when there is no
                    // autoLabelConfigBean, so group_series_tag is logged on every tap of this id;
                    // only navigation needs the bean and a non-empty openUrl.
                    if (feedAtlasModel.autoLabelConfigBean == null) {
                        labelConcernId = "";
                    } else {
                        labelConcernId = feedAtlasModel.autoLabelConfigBean.concernId;
                    }
                    String labelName = "";
                    if (feedAtlasModel.autoLabelConfigBean != null) {
                        labelName = feedAtlasModel.autoLabelConfigBean.name;
                    }
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("group_series_tag", labelConcernId, labelName, "102236", feedAtlasModel.groupId, (Map) null);
                    if (!(feedAtlasModel.autoLabelConfigBean == null || TextUtils.isEmpty(feedAtlasModel.autoLabelConfigBean.openUrl))) {
                        UrlBuilder urlBuilder = new UrlBuilder(feedAtlasModel.autoLabelConfigBean.openUrl);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                    }
                } else if (viewId == R.id.aoj) {
                    // Logging and navigation both need a feature label with a non-empty openUrl;
                    // without one, the tap is ignored.
                    if (!(feedAtlasModel.featureLabelBean == null || TextUtils.isEmpty(feedAtlasModel.featureLabelBean.openUrl))) {
                        String concernId = feedAtlasModel.featureLabelBean.concernId;
                        String openUrl = feedAtlasModel.featureLabelBean.openUrl;
                        String serverId = feedAtlasModel.getServerId();
                        String channelId = "";
                        String imprId = "";
                        // Missing log_pb leaves channel and impression ids as empty strings
                        // instead of skipping the event.
                        if (feedAtlasModel.log_pb != null) {
                            channelId = feedAtlasModel.log_pb.channel_id;
                            imprId = feedAtlasModel.log_pb.imprId;
                        }
                        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_title_tag", "102121", feedAtlasModel.groupId, concernId, openUrl, serverId, channelId, imprId);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, feedAtlasModel.featureLabelBean.openUrl);
                    }
                } else if (viewId == R.id.aos) {
                    if (simpleRecyclerAdapter == null) {
                        return;
                    }
                    // The sub-position of the adapter item at the clicked position selects the
                    // keyword from feedLabelBean.words.
                    SimpleItem item = simpleRecyclerAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    int subPos = item.getSubPos();
                    // A keyword is logged and its link opened only when the words list exists,
                    // subPos is not negative and the word at subPos is non-null.
                    if (feedAtlasModel != null && feedAtlasModel.feedLabelBean != null && feedAtlasModel.feedLabelBean.words != null && subPos >= 0 && subPos <= feedAtlasModel.feedLabelBean.words.size() && feedAtlasModel.feedLabelBean.words.get(subPos) != null) {
                        FeedLabelBean.Word word = feedAtlasModel.feedLabelBean.words.get(subPos);
                        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_releated_keyword", "102337", feedAtlasModel.groupId, word.word);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, word.link);
                    }
                } else {
                    // The label task is posted only when labels are allowed and not yet shown;
                    // mainHandler runs it after 400 ms, apart from the navigation below.
                    if (feedAtlasModel.canShowFeedLabels && !feedAtlasModel.showFeedLabels) {
                        mainHandler.postDelayed(new AtlasTagDelayTask(this, simpleRecyclerAdapter, feedAtlasModel), 400L);
                    }
                    if (!TextUtils.isEmpty(feedAtlasModel.openUrl)) {
                        // Example: position 5 with a feature label appends feed_rank 5,
                        // material_id and card_id to the usual log_pb, category and
                        // new_enter_from; material_url needs the label's image.
                        UrlBuilder urlBuilder2 = new UrlBuilder(feedAtlasModel.openUrl);
                        urlBuilder2.appendParam("log_pb", feedAtlasModel.getLogPb());
                        urlBuilder2.appendParam("category", feedAtlasModel.getCategoryName());
                        urlBuilder2.appendParam("new_enter_from", feedAtlasModel.getEnterFrom());
                        urlBuilder2.appendParam("feed_rank", position);
                        if (feedAtlasModel.featureLabelBean != null) {
                            urlBuilder2.appendParam("material_id", feedAtlasModel.featureLabelBean.concernId);
                            if (feedAtlasModel.featureLabelBean.image != null) {
                                urlBuilder2.appendParam("material_url", feedAtlasModel.featureLabelBean.image.url);
                            }
                            urlBuilder2.appendParam("card_id", feedAtlasModel.getServerId());
                        }
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder2.toString());
                    }
                    // Payload 105 is sent for every body tap, whether or not openUrl was empty.
                    simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(105));
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
