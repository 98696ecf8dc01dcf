/*
 * Sends clicks on an article feed card to the right action based on which view was tapped.
 * onCardClick reads the FeedArticleModel stored as the item view's tag. A dislike id goes to a
 * FeedActionListener looked up in the inherited actionMap. Label and keyword ids log an event and
 * open that label's URL. Any other id opens the article with tracking parameters and schedules an
 * ArticleTagDelayTask. Every URL is opened through GlobalCardModuleCallbacks.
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
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;

import java.util.HashMap;
import java.util.Map;

public class FeedArticleClickHandler extends BaseCardHandler {
    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder viewHolder, int position, int viewId, SimpleItem simpleItem, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        String labelConcernId;
        // A null holder, a null itemView or a tag that is not a FeedArticleModel ends the click
        // with no action.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.itemView != null) {
            if (viewHolder.itemView.getTag() instanceof FeedArticleModel) {
                FeedArticleModel feedArticleModel = (FeedArticleModel) viewHolder.itemView.getTag();
                // The cast runs before the view id is checked, so any holder whose tag is a
                // FeedArticleModel must be a FeedPgcLabelHolder, or a ClassCastException is
                // thrown.
                FeedPgcLabelAdapter.FeedPgcLabelHolder feedPgcLabelHolder = (FeedPgcLabelAdapter.FeedPgcLabelHolder) viewHolder;
                if (viewId == R.id.abb) {
                    // Nothing happens unless actionMap exists, the model has a non-empty callback
                    // key and that key maps to a listener.
                    if (!(actionMap == null || TextUtils.isEmpty(feedArticleModel.getClickCallbackActionKey()))) {
                        FeedActionListener feedActionListener = actionMap.get(feedArticleModel.getClickCallbackActionKey());
                        if (feedActionListener != null) {
                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put("obj_id", "pgc_article");
                            // The holder's iconView is handed over as the anchor view, and extras
                            // carry obj_id pgc_article.
                            feedActionListener.onDislikeClick(simpleItem, feedArticleModel.motorDislikeInfoBean, feedPgcLabelHolder.iconView, feedArticleModel.groupId, feedArticleModel.itemId, feedArticleModel.aggrType, hashMap);
                        }
                    }
                } else if (viewId == R.id.aoi) {
                    if (feedArticleModel == null) {
                        return;
                    }
                    // A missing autoLabelConfigBean gives empty concern id and name, so the event
                    // below is still logged; only the URL opening depends on the bean.
                    if (feedArticleModel.autoLabelConfigBean == null) {
                        labelConcernId = "";
                    } else {
                        labelConcernId = feedArticleModel.autoLabelConfigBean.concernId;
                    }
                    String labelName = "";
                    if (feedArticleModel.autoLabelConfigBean != null) {
                        labelName = feedArticleModel.autoLabelConfigBean.name;
                    }
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("group_series_tag", labelConcernId, labelName, "102236", feedArticleModel.groupId, (Map) null);
                    // The auto-label URL is opened only when the bean exists and its openUrl is
                    // non-empty; it is passed through UrlBuilder with no parameters added.
                    if (!(feedArticleModel.autoLabelConfigBean == null || TextUtils.isEmpty(feedArticleModel.autoLabelConfigBean.openUrl))) {
                        UrlBuilder urlBuilder = new UrlBuilder(feedArticleModel.autoLabelConfigBean.openUrl);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder.toString());
                    }
                } else if (viewId == R.id.aod) {
                    // Both the event and the navigation need a feature label with a non-empty
                    // openUrl, so this id does nothing at all without one.
                    if (!(feedArticleModel.featureLabelBean == null || TextUtils.isEmpty(feedArticleModel.featureLabelBean.openUrl))) {
                        String concernId = feedArticleModel.featureLabelBean.concernId;
                        String openUrl = feedArticleModel.featureLabelBean.openUrl;
                        String serverId = feedArticleModel.getServerId();
                        String channelId = "";
                        String imprId = "";
                        // channel id and impression id default to empty strings when log_pb is
                        // missing, so the event always has eight arguments.
                        if (feedArticleModel.log_pb != null) {
                            channelId = feedArticleModel.log_pb.channel_id;
                            imprId = feedArticleModel.log_pb.imprId;
                        }
                        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_title_tag", "102121", feedArticleModel.groupId, concernId, openUrl, serverId, channelId, imprId);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, feedArticleModel.featureLabelBean.openUrl);
                    }
                } else if (viewId == R.id.aos) {
                    if (simpleRecyclerAdapter == null) {
                        return;
                    }
                    // The adapter item at the clicked position supplies the sub-position, which
                    // picks the keyword within feedLabelBean.words.
                    SimpleItem item = simpleRecyclerAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    int subPos = item.getSubPos();
                    // The keyword branch runs only when the words list exists, subPos is not
                    // negative and the word at subPos is non-null; the tapped word's text is
                    // logged and its link opened.
                    if (feedArticleModel != null && feedArticleModel.feedLabelBean != null && feedArticleModel.feedLabelBean.words != null && subPos >= 0 && subPos <= feedArticleModel.feedLabelBean.words.size() && feedArticleModel.feedLabelBean.words.get(subPos) != null) {
                        FeedLabelBean.Word word = feedArticleModel.feedLabelBean.words.get(subPos);
                        GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_releated_keyword", "102337", feedArticleModel.groupId, word.word);
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, word.link);
                    }
                } else {
                    // A tap on the card body posts the label task only while labels may be shown
                    // and are not yet shown; it runs after 400 ms whether or not a URL is opened
                    // below.
                    if (feedArticleModel.canShowFeedLabels && !feedArticleModel.showFeedLabels) {
                        mainHandler.postDelayed(new ArticleTagDelayTask(this, simpleRecyclerAdapter, feedArticleModel), 400L);
                    }
                    if (!TextUtils.isEmpty(feedArticleModel.openUrl)) {
                        // Example: a card at position 3 with a feature label gets log_pb,
                        // category, new_enter_from and feed_rank 3, plus material_id and card_id;
                        // material_url is added only when the label has an image.
                        UrlBuilder urlBuilder2 = new UrlBuilder(feedArticleModel.openUrl);
                        urlBuilder2.appendParam("log_pb", feedArticleModel.getLogPb());
                        urlBuilder2.appendParam("category", feedArticleModel.getCategoryName());
                        urlBuilder2.appendParam("new_enter_from", feedArticleModel.getEnterFrom());
                        urlBuilder2.appendParam("feed_rank", position);
                        if (feedArticleModel.featureLabelBean != null) {
                            urlBuilder2.appendParam("material_id", feedArticleModel.featureLabelBean.concernId);
                            if (feedArticleModel.featureLabelBean.image != null) {
                                urlBuilder2.appendParam("material_url", feedArticleModel.featureLabelBean.image.url);
                            }
                            urlBuilder2.appendParam("card_id", feedArticleModel.getServerId());
                        }
                        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, urlBuilder2.toString());
                    }
                    // The item is notified with payload 105 on every body tap, even when openUrl
                    // is empty and nothing was opened.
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
