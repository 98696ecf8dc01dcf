/*
 * Routes clicks on recommended-video feed cards, tagged with a FeedRecommendVideoModel, by the
 * clicked view id. The dislike, show and play-start ids forward to a FeedActionListener looked up
 * in actionMap under the model's click callback key. Other ids log an event and open a tag,
 * author, keyword or series link. The fallback opens the video through openFeedUrl, which adds
 * tracking and token parameters and, in the followed-fan channel, posts a FollowEvent. The
 * fallback can also schedule a RecommendVideoDelayTask 400 ms later to reveal feed labels.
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
import com.ss.android.globalcard.bean.CarSeriesInfoBean;
import com.ss.android.globalcard.bean.FeedLabelBean;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.cardaction.FeedActionListener;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.event.FollowEvent;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter.FeedPgcLabelHolder;
import com.ss.android.globalcard.atlas.RecommendVideoItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.messagebus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RecommendVideoClickHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder vh, int position, int id, SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (vh != null && vh.itemView != null && vh.itemView.getTag() instanceof FeedRecommendVideoModel) {
            FeedRecommendVideoModel model = (FeedRecommendVideoModel) vh.itemView.getTag();
            if (model == null) {
                return;
            }
            // The holder is cast before any id is checked, because the dislike branch passes its
            // iconView to the listener.
            FeedPgcLabelHolder holder = (FeedPgcLabelHolder)vh;
            if (id == R.id.abb) {
                // Without an action map or a callback key there is no listener to receive the
                // dislike, so the click is dropped.
                if(actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }
                FeedActionListener closeActionModel = actionMap.get(model.getClickCallbackActionKey());
                if (closeActionModel != null) {
                    // The addition map tags the dislike with obj_id=pgc_video for the listener.
                    Map<String ,String> addition = new HashMap<>();
                    addition.put("obj_id", "pgc_video");
                    closeActionModel
                        .onDislikeClick(item, model.motorDislikeInfoBean, holder.iconView, model.groupId,
                            model.itemId, model.aggrType,
                            addition);
                }
            } else if (id == R.id.ap6) {
                // Tag id and name default to empty strings when the label config is absent, so the
                // event below is still logged.
                String tagId = "";
                String tagName = "";
                if (model.autoLabelConfigBean != null) {
                    tagId = model.autoLabelConfigBean.concernId;
                    tagName = model.autoLabelConfigBean.name;
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventExtended("group_series_tag", tagId, tagName, "102236", model.groupId, (Map<String, String>) null);
                // The label URL opens only when present, while the event above is logged either
                // way.
                if (model.autoLabelConfigBean != null && !TextUtils.isEmpty(model.autoLabelConfigBean.openUrl)) {
                    UrlBuilder builder = new UrlBuilder(model.autoLabelConfigBean.openUrl);
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
                }
            } else if (id == R.id.aji) {
                // Same guard as the dislike branch; this id only notifies the listener through
                // onRecommendVideoShow with the model and position.
                if(actionMap == null || TextUtils.isEmpty(model.getClickCallbackActionKey())) {
                    return;
                }
                FeedActionListener closeActionModel = actionMap.get(model.getClickCallbackActionKey());
                if (closeActionModel != null) {
                    closeActionModel
                        .onRecommendVideoShow(model, position);
                }
            } else if (id == R.id.aaf) {
                // The author click logs feed_author_portrait_clk and opens the media account
                // schema only when account info exists; otherwise nothing happens.
                if (model.mediaAccountInfoBean != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("user_id", model.mediaAccountInfoBean.userId);
                    GlobalCardModuleCallbacks.getEventCallback().logEvent("feed_author_portrait_clk", model.getSeriesId(), model.getSeriesName(), "101285", (Map<String, String>) null);
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.mediaAccountInfoBean.schema);
                }
            } else if (id == R.id.b01) {
                // Playback starts in place only when all of these hold: the holder is a
                // RecommendVideoViewHolder, a listener is found under the callback key, and the
                // model is an IPlayModel reporting isClickPlay. The return after onPlayStart skips
                // the detail page; in every other case the click falls through to openFeedUrl,
                // like the default branch.
                if(vh instanceof RecommendVideoItem.RecommendVideoViewHolder && actionMap != null && !TextUtils.isEmpty(model.getClickCallbackActionKey())
                    && model instanceof IPlayModel && model.isClickPlay()) {
                    FeedActionListener closeActionModel = actionMap.get(model.getClickCallbackActionKey());
                    if (closeActionModel != null) {
                        closeActionModel
                            .onPlayStart(model, (RecommendVideoItem.RecommendVideoViewHolder) vh, position);
                        return;
                    }
                }
                openFeedUrl(model, context, position);
                // Asks for a partial rebind of this row with payload 105 instead of a full rebind.
                adapter.notifyItemChanged(position, 105);
            } else if (id == R.id.ap0) {
                // A feature label with no openUrl makes the click do nothing, not even logging.
                if (model.featureLabelBean == null || TextUtils.isEmpty(model.featureLabelBean.openUrl)) {
                    return;
                }
                String material_id = model.featureLabelBean.concernId;
                String tagOpenUrl = model.featureLabelBean.openUrl;
                String card_id = model.getServerId();
                String channel_id = "";
                String imprId = "";
                // channel_id and imprId come from log_pb and stay empty when it is absent.
                if (model.log_pb != null) {
                    channel_id = model.log_pb.channel_id;
                    imprId = model.log_pb.imprId;
                }
                GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_title_tag", "102121", model.groupId, material_id, tagOpenUrl, card_id, channel_id, imprId);
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, model.featureLabelBean.openUrl);
            } else if (id == R.id.aos) {
                if (adapter == null) {
                    return;
                }
                // The adapter's item at this position supplies getSubPos, which selects one entry
                // in feedLabelBean.words.
                SimpleItem simpleItem = adapter.getItem(position);
                if (simpleItem == null) {
                    return;
                }
                int subPos = simpleItem.getSubPos();
                if (model != null && model.feedLabelBean != null && model.feedLabelBean.words != null) {
                    // Out-of-range or null entries end the click; with three words, subPos 3 or -1
                    // returns before anything is logged or opened.
                    if (subPos < 0 || subPos >= model.feedLabelBean.words.size() || model.feedLabelBean.words.get(subPos) == null) {
                        return;
                    }
                    FeedLabelBean.Word bean = model.feedLabelBean.words.get(subPos);
                    GlobalCardModuleCallbacks.getEventCallback().logEventExtended("article_releated_keyword","102337", model.groupId, bean.word);
                    GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, bean.link);
                }
            } else if (id == R.id.b07) {
                // The series card opens carSeriesInfoBean.openUrl first, then logs a timed event
                // with the request and series details.
                CarSeriesInfoBean carSeriesInfoBean = model.carSeriesInfoBean;
                if(carSeriesInfoBean == null || model == null){
                    return;
                }
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, carSeriesInfoBean.openUrl);

                String imprId = "";
                String channelId = "";
                LogPbBean logPb = model.log_pb;
                if (logPb != null) {
                    imprId = logPb.imprId;
                    channelId = logPb.channel_id;
                }
                Map<String, String> extra = new HashMap<>();
                extra.put("group_id", model.groupId);
                extra.put("req_id", imprId);
                extra.put("channel_id", channelId);
                // Concatenating with an empty string turns the id and name into strings, so a null
                // reference is sent as the text null instead of failing.
                extra.put("car_series_id", ""+carSeriesInfoBean.concernId);
                extra.put("car_series_name", ""+carSeriesInfoBean.name);
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("video_additional_series_card", "102651", extra);

            } else {
                // When the model allows feed labels that are not yet shown, a
                // RecommendVideoDelayTask is posted on mainHandler to run 400 ms later, after the
                // scheme below has been opened.
                if (model.canShowFeedLabels && !model.showFeedLabels) {
                    mainHandler.postDelayed(new RecommendVideoDelayTask(this, adapter, model), 400);
                }
                openFeedUrl(model, context, position);
                adapter.notifyItemChanged(position, 105);
            }

        }

    }

    /**
     * Does nothing when openUrl is empty. Otherwise appends log_pb, category, new_enter_from, the
     * auth and business tokens with their expiry times, and feed_rank; a feature label adds
     * material_id, card_id and, if it has an image, material_url. The built URL then opens through
     * the app utils callback.
     */
    private static void openFeedUrl(FeedRecommendVideoModel model , Context context,int position ) {
        if (!TextUtils.isEmpty(model.openUrl)) {
            UrlBuilder builder = new UrlBuilder(model.openUrl);
            builder.addParam("log_pb", model.getLogPb());
            builder.addParam("category", model.getCategoryName());
            builder.addParam("new_enter_from", model.getEnterFrom());
            builder.addParam("auth_token", model.getAuth());
            builder.addParam("bussiness_token", model.getPtoken());
            builder.addParam("auth_token_expire_at", model.getAuthTokenExpireAt());
            builder.addParam("business_token_expire_at", model.getBusinessTokenExpireAt());
            builder.addParam("feed_rank", position);
            // material_id and card_id need only the feature label, while material_url also needs
            // the label's image.
            if (model.featureLabelBean != null) {
                builder.addParam("material_id", model.featureLabelBean.concernId);
                if (model.featureLabelBean.image != null) {
                    builder.addParam("material_url", model.featureLabelBean.image.url);
                }
                builder.addParam("card_id", model.getServerId());
            }
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, builder.toString());
            // Only in the motor_followed_fan_channel category is a FollowEvent posted, after the
            // scheme opens; its userId and serverId are set only from non-empty values.
            if ("motor_followed_fan_channel".equals(model.getCategoryName())) {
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
