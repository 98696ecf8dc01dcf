/*
 * Feed card action handler that turns card callbacks into FeedFragment work: sharing, video
 * playback and detail navigation, dislike popups, diggs, follows and ad tracking. Each instance
 * holds the fragment and the card position it was made for. Most methods read fragment state such
 * as mRefreshManager, mCategoryName and the context, and several refresh one adapter row with a
 * payload. Dislike flows build a presenter or an AdDislikeHandler and pass it to
 * fragment.handleDislikeIconClick, together with a callback that releases video and writes the
 * feed cache afterwards. Analytics events are reported alongside most actions.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.SimpleActionThread;
import com.ss.android.account.v2.AccountService;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.autocomment.util.CommentActionThread;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.feed.helper.FollowRequests;
import com.ss.android.article.base.feature.feed.presenter.AdDislikeHandler;
import com.ss.android.article.base.feature.feed.presenter.DiggTask;
import com.ss.android.article.base.feature.feed.presenter.FeedDislikePresenter;
import com.ss.android.article.base.feature.share.ShareController;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentDigg;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.LogPbBean;
import com.ss.android.globalcard.bean.MediaAccountInfoBean;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.cardaction.EmptyFeedActionListener;
import com.ss.android.globalcard.cardaction.FeedCallback;
import com.ss.android.globalcard.followcar.FollowCarHelper;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.logpb.LogPbUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedItemActionListener extends EmptyFeedActionListener {


    /**
     * Adapter position captured when the instance is built. ItemShareCallback reads it to refresh
     * this row after a share digg.
     */
    final int position;

    FeedItemActionListener(FeedFragment fragment,
                           int position) {
        this.fragment = fragment;
        this.position = position;
    }

    final FeedFragment fragment;

    @Override
    public final void onShare(ShareInfoBean shareInfoBean, String title, String body, String url, String imageUrl, Map<String, String> imageInfo, int templateId) {
        // Only the share info, url, title and template id reach the dialog; body, image url and
        // image info are dropped.
        fragment.showShareDlg(shareInfoBean, url, title, templateId);
    }

    @Override
    public final void onLogEvent(String logEvent) {
        // Each log event string is passed to the fragment to be saved as video transfer info.
        fragment.doSaveVideoTransferInfo(logEvent);
    }

    @Override
    public final void onItemBind(RecyclerView.ViewHolder holder, SimpleRecyclerAdapter adapter, SimpleItem simpleItem) {
        fragment.showDriversCommentDialog(holder, adapter, simpleItem);
    }

    @Override
    public final void onCommentAction(boolean followed, long carId, int carIdType, FeedCallback callback) {
        // The base handler runs first. The follow is then done at once or deferred until the user
        // logs in.
        super.onCommentAction(followed, carId, carIdType, callback);
        boolean isLogin = false;
        // If reading the login state throws, the error is printed and the user counts as logged
        // out, which starts the login flow.
        try {
            isLogin = SpipeData.getInstance().isLogin();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!isLogin) {
            // The car id and type are stored on the fragment as strings, and its account listener
            // is registered before login starts, so the fragment already has both values when the
            // account state changes.
            fragment._seriesId = String.valueOf(carId);
            fragment._carIdType = String.valueOf(carIdType);
            SpipeData.getInstance().registerAccountListener(fragment.accountRefreshListener);
            ProviderRegistry.getInstance(AccountService.class).startLogin2(fragment.getContext());
        } else {
            // A logged-in user follows right away, and the caller's callback is passed through to
            // FollowCarHelper.
            FollowCarHelper.followCar(String.valueOf(carId), String.valueOf(carIdType), callback);
        }
    }

    @Override
    public final void onShareClick(SimpleItem item, IShareModel model) {
        // A new ShareController replaces any earlier one on the fragment. Its callback holds this
        // listener, the model and the item, so later digg or dismiss events act on this row.
        fragment.shareDialogHelper = new ShareController();
        fragment.shareDialogHelper.setFullReportType();
        fragment.shareDialogHelper.setCallback(new ItemShareCallback(this, model, item
        ));
        // The share position and, for guess-like videos, the content type are set on the shared
        // reporter before the dialog opens.
        ShareEventReporter.getInstance().setSharePosition(5);
        if (model instanceof FeedGuessLikeVideoModel) {
            ShareEventReporter.getInstance().setContentType("pgc_video");
        }
        // The third argument is false here; VideoControlShareListener passes true when a video
        // ends.
        fragment.shareDialogHelper.share(fragment.getActivity(), model, false);
    }

    @Override
    public final void onGuessLikeClick(FeedGuessLikeVideoModel model, int position, String comments) {
        if (model == null) {
            return;
        }
        // If the host activity's controller is already playing this video, the player is stopped
        // and released before the detail page opens. This happens only when its release cache flag
        // exists and is not empty.
        FeedVideoControl control = null;
        if (fragment.getActivity() instanceof VideoControllerHost) {
            control = (FeedVideoControl) ((VideoControllerHost) fragment.getActivity()).getTTVideoController();
        }
        if (control != null
                && control.isCurrentSource(model.video_id)) {
            VideoEnginePlayer engine = control.getPlayer();
            if (engine != null && engine.createReleaseCacheFlag() != null
                    && !engine.createReleaseCacheFlag().checkReleaseCacheFlagIsEmpty()) {
                control.stopPlayer();
                control.release();
            }
        }
        // The clicked position is stored on the fragment before navigation.
        fragment.mVideoItemPosition = position;
        Intent intent = ProviderRegistry.getInstance(IntentFactory.class).createVideoDetailIntent(fragment.getContext(), null);
        intent.putExtra("view_single_id", true);
        // groupId, itemId and aggrType are parsed here. A non-numeric value throws
        // NumberFormatException, and no activity starts.
        intent.putExtra("group_id", Long.parseLong(model.groupId));
        intent.putExtra("item_id", Long.parseLong(model.itemId));
        intent.putExtra("aggr_type", Integer.parseInt(model.aggrType));
        intent.putExtra("category", fragment.mCategoryName);
        intent.putExtra("key_is_use_ttplayer", true);
        intent.putExtra("log_pb", model.getLogpb());
        intent.putExtra("group_flags", 64);
        intent.putExtra("article_type", 64);
        intent.putExtra("bussiness_token", model.getPtoken());
        intent.putExtra("auth_token", model.getAuth());
        intent.putExtra("auth_token_expire_at", model.getAuthTokenExpireAt());
        intent.putExtra("business_token_expire_at", model.getBusinessTokenExpireAt());
        // A non-empty comments string adds the stick_commentids and is_jump_comment extras;
        // otherwise neither is set.
        if (!TextUtils.isEmpty(comments)) {
            intent.putExtra("stick_commentids", comments);
            intent.putExtra("is_jump_comment", true);
        }
        // The group id is also added as a string under the event field key, next to the long
        // group_id extra.
        intent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(model.groupId));
        // Without a context the intent is built but never started.
        if (fragment.getContext() != null) {
            fragment.getContext().startActivity(intent);
        }
    }

    @Override
    public final void onGuessLikeHide(FeedGuessLikeVideoModel model, int position) {
        if (model == null) {
            return;
        }
        // If the user has already dug this item, only a toast is shown, and only while the
        // activity is alive; the model is not touched.
        if (model.user_digg) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ToastUtils.showToastResWithIcon(fragment.getActivity(), R.string.y0, 0);
            }
            return;
        }
        // The model changes locally first, so digg_count 5 becomes 6 with user_digg true. The row
        // is refreshed with payload 1 before the request thread starts, so the UI updates without
        // waiting for the network.
        model.user_digg = true;
        model.digg_count = model.digg_count + 1;

        fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(position, Integer.valueOf(1));

        // The digg request runs on its own thread, using the application context.
        new SimpleActionThread(fragment.getActivity().getApplicationContext(), model.groupId, model.itemId, model.aggrType, "digg", 2).start();

        // The fragment then reports the digg event for this model.
        fragment.onDiggEventV3(model);
    }


    @Override
    public final void onAdClick(FeedAdModel model, SimpleItem simpleItem, View view) {
        // All five values, including the dislike info and the raw ad data, are required; any null
        // makes the click a no-op.
        if (model == null || simpleItem == null || view == null || model.mMotorDislikeInfoBean == null || model.mRawAdDataBean == null) {
            return;
        }
        // putOpt skips null values, so a missing rank, sub tab or series id is simply left out.
        // The same adExtraData object goes both to the AdDislikeHandler and into the reported
        // event.
        JSONObject adExtraData = new JSONObject();
        try {
            adExtraData.putOpt("rank", simpleItem.getPos());
            adExtraData.putOpt("sub_category", GlobalStatManager.getCurSubTab());
            adExtraData.putOpt("car_series_id", fragment.mCarSeriesId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The AdDislikeHandler gets a DislikeCallback on this listener, so a dislike releases the
        // video and a removal writes the cache.
        fragment.handleDislikeIconClick(model.mMotorDislikeInfoBean, view, model.groupId, new AdDislikeHandler(fragment.getActivity(), fragment.mRefreshManager, model.mRawAdDataBean.log_extra, adExtraData, model.mRawAdDataBean.id
                , model.video_id, model.groupId, simpleItem, new DislikeCallback(this)));

        JSONObject extra = new JSONObject();
        String logExtra = model.mRawAdDataBean.log_extra;
        try {
            extra.put("eventpos", 2);
            extra.put("is_ad_event", 1);
            if (!TextUtils.isEmpty(logExtra)) {
                extra.put("log_extra", logExtra);
            }
            extra.putOpt("ad_extra_data", adExtraData);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An empty groupId is reported as 0; a non-numeric one throws NumberFormatException before
        // the event is sent.
        long adId = TextUtils.isEmpty(model.groupId) ? 0 : Long.valueOf(model.groupId);
        AdEventReporter.sendEvent(fragment.mContext, "embeded_ad", "dislike", model.mRawAdDataBean.id, adId, extra, 2);
    }


    @Override
    public final void onAdDislike(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
        // Each of these three ad handlers sends or caches the click track urls and then hands the
        // model, position and adapter to a different fragment action. A null model or missing raw
        // ad data makes the call a no-op.
        if (model != null
                && model.mRawAdDataBean != null) {
            Log.d("track_url", "onAdCreativeItemClick: click_track_url_list");
            AdStats.sendOrCacheUrls(model.mRawAdDataBean.click_track_url_list, fragment.mContext, true);
            // Here the fragment performs the creative ad action.
            fragment.performCreativeAdAction(model, position, adapter);
        }
    }


    @Override
    public final void onAdShow(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
        if (model != null
                && model.mRawAdDataBean != null) {
            Log.d("track_url", "onAdVideoItemClick: click_track_url_list");
            AdStats.sendOrCacheUrls(model.mRawAdDataBean.click_track_url_list, fragment.mContext, true);
            // Here the fragment opens the ad detail.
            fragment.gotoAdDetail(model, position, adapter);
        }
    }

    @Override
    public final void onAdHide(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
        if (model != null
                && model.mRawAdDataBean != null) {
            Log.d("track_url", "onAdContentItemClick: click_track_url_list");
            AdStats.sendOrCacheUrls(model.mRawAdDataBean.click_track_url_list, fragment.mContext, true);
            // Here the fragment handles a content click on the ad.
            fragment.adContentClick(model, position, adapter);
        }
    }

    @Override
    public final void onReportDetail(String groupId, LogPbBean logPb, boolean isUgc, String enterFrom, String categoryName,
                                     String pageId, String tabName, String obj_id, String related_content_type, String related_group_id, String related_card_name, String channel_id, String is_follow, String video_id, String video_time) {
        // Only groupId, logPb, isUgc, enterFrom and categoryName are used; the other detail fields
        // are dropped.
        onReport(groupId, logPb, isUgc, enterFrom, categoryName);
    }

    @Override
    public final void onReport(String groupId, LogPbBean logPb, boolean isUgc, String enterFrom, String categoryName) {
        // categoryName becomes the page id of the DiggTask, which is built and started at once.
        DiggTask.DiggTaskBuilder diggTaskBuilder = new DiggTask.DiggTaskBuilder();
        diggTaskBuilder.setGroupId(groupId);
        diggTaskBuilder.setLogPb(logPb);
        diggTaskBuilder.setIsUgc(isUgc);
        diggTaskBuilder.setEnterFrom(enterFrom);
        diggTaskBuilder.setPageId(categoryName);
        diggTaskBuilder.build().start();
    }

    @Override
    public final void onReportExtended(String digg, String group_id, String item_id, String itemType, LogPbBean logPb,
                                       String toUserId, String commentTag, String contentType, String mediaId, String rank,
                                       String relatedContentType, String relatedGroupId) {
        // The comment digg thread posts to the fragment's handler. The digg argument is also
        // reported as the comment id.
        new CommentActionThread(fragment.mHandler, "digg", digg, group_id, item_id, itemType, 0).start();
        // logPb is read for the log, the channel id and the request id, so it must not be null.
        // rank is reported as related_card_name.
        new EventCommentDigg().demand_id("101660").enter_from(fragment.getEnterFrom()).category_name(fragment.mCategoryName)
                .group_id(group_id).item_id(item_id).to_user_id(toUserId).log_pb(logPb.toString())
                .position("list").is_follow("").comment_position("list").comment_id(digg)
                .with_pic("0").section("right_side").comment_tag(commentTag).content_type(contentType)
                .channel_id(LogPbUtils.getChannelId(logPb.toString()))
                .req_id(LogPbUtils.getReqId(logPb.toString()))
                .addSingleParam("related_group_id", relatedGroupId)
                .addSingleParam("related_content_type", relatedContentType)
                .addSingleParam("related_card_name", rank)
                .addSingleParam("author_id", mediaId)
                .report();
    }

    @Override
    public final void onRecommendVideoShow(FeedRecommendVideoModel model, int position) {
        // Without media account info nothing happens. Otherwise followStatus is set to 1 and the
        // row is refreshed with payload 117 before any request; a refresh error is printed and
        // ignored.
        if (model.mediaAccountInfoBean != null) {
            model.mediaAccountInfoBean.followStatus = 1;
            try {
                fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(position, Integer.valueOf(117));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The current subscription state picks the event: an already subscribed user gives an
            // unfollow event, anyone else a follow event. An empty userId skips the event but not
            // the request, and a non-numeric userId throws.
            if (!TextUtils.isEmpty(model.mediaAccountInfoBean.userId)) {
                if (SubscribeDataManager.isSubscribed(Long.parseLong(model.mediaAccountInfoBean.userId))) {
                    new EventUnFollow().page_id(fragment.getPageId()).demand_id("101284")
                            .addSingleParam("follow_type", "from_content")
                            .addSingleParam("source", "list")
                            .addSingleParam("server_source", "6005")
                            .addSingleParam("to_user_id", model.mediaAccountInfoBean.userId)
                            .addSingleParam("enter_from", model.getEnterFrom()).log_pb(model.getLogPb()).report();
                } else {
                    new EventFollow().demand_id("101284").page_id(fragment.getPageId())
                            .addSingleParam("to_user_id", model.mediaAccountInfoBean.userId)
                            .addSingleParam("follow_type", "from_content")
                            .addSingleParam("source", "list")
                            .addSingleParam("server_source", "6005")
                            .addSingleParam("enter_from", model.getEnterFrom()).log_pb(model.getLogPb()).report();
                }
            }


            // Once media account info is present, the follow request is submitted with the media
            // id and user id.
            FollowRequests.submitFollowAction(model.mediaAccountInfoBean.mediaId, model.mediaAccountInfoBean.userId);
        }
    }

    @Override
    public final void onPlayStart(IPlayModel playModel, IPlayItem playItem, int position) {
        // Playback is handed to the fragment with false as the last flag.
        fragment.playFeedModel(playModel, playItem, position, false);
    }

    @Override
    public final void onGuessLikeShow(FeedGuessLikeVideoModel model, int position) {
        // Only an author not yet followed is handled; in any other case nothing changes.
        if (model.mediaAccountInfoBean == null || model.mediaAccountInfoBean.follow) {
            return;
        }
        model.mediaAccountInfoBean.followStatus = 1;
        try {
            fragment.mRefreshManager.getListProxy().getAdapter().notifyItemChanged(position, Integer.valueOf(117));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        boolean follow = model.mediaAccountInfoBean.follow;
        MediaAccountInfoBean mediaAccountInfoBean = model.mediaAccountInfoBean;
        String userId = mediaAccountInfoBean.userId;
        String groupId = model.groupId;
        // The channel and request ids stay empty strings when log_pb is absent.
        String channelId = "";
        String reqId = "";
        if (model.log_pb != null) {
            channelId = model.log_pb.channel_id;
            reqId = model.log_pb.imprId;
        }
        String videoId = model.video_id;
        // The verify type comes from the media account's auth info and falls back to the ugc
        // user's auth info when the first is empty.
        String verifyType = fragment.getUserVerifyType(mediaAccountInfoBean.userAuthInfo);
        if (TextUtils.isEmpty(verifyType) && model.ugcUserInfoBean != null) {
            verifyType = fragment.getUserVerifyType(model.ugcUserInfoBean.userAuthInfo);
        }
        if (follow) {
            new EventUnFollow().demand_id("102236").to_user_id(userId).addSingleParam("source", "list")
                    .addSingleParam("server_source", "6016").addSingleParam("follow_type", "from_content")
                    .group_id(groupId).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId)
                    .addSingleParam("video_id", videoId).user_verfy_type(verifyType).report();
        } else {
            new EventFollow().demand_id("102236").to_user_id(userId).addSingleParam("source", "list")
                    .addSingleParam("server_source", "6016").addSingleParam("follow_type", "from_content")
                    .group_id(groupId).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId)
                    .addSingleParam("video_id", videoId).user_verfy_type(verifyType).report();
        }
        // The follow request is submitted after the event is reported.
        FollowRequests.submitFollowAction(model.mediaAccountInfoBean.mediaId, model.mediaAccountInfoBean.userId);
    }

    @Override
    public final void onDislikeClick(SimpleItem item, MotorDislikeInfoBean info, View anchorView, String groupId, String itemId, String commentCount, Map<String, String> event_info) {

        // item and info are required. event_info must also be non-null, because its obj_id is read
        // below.
        if (item == null || info == null) {
            return;
        }
        // Runs after the presenter finishes. Outside cmg categories the video is always released.
        // Inside them it is released only when the playing position is not -1 and equals this
        // item's position, so playing 3 with item 3 releases, but playing 5 does not. The cache is
        // written in both cases.
        Runnable doAfterCallback = new Runnable() {
            @Override
            public void run() {
                if (!CategoryManager.isCmgCategory(fragment.mCategoryName)) {
                    fragment.releaseVideo();
                } else {
                    int lastPosition = fragment.getVideoPlayPosition();
                    if (lastPosition != -1 && lastPosition == item.getPos()) {
                        fragment.releaseVideo();
                    }
                }

                fragment.doCacheDB();
            }
        };
        // The presenter gets the position, ids, comment count, the dislike action type and extra,
        // and the callback above. The fragment shows the popup at anchorView.
        fragment.handleDislikeIconClick(info, anchorView, groupId, new FeedDislikePresenter(
                fragment.mRefreshManager, fragment.getEnterFrom(),
                fragment.getPageId(), fragment.getSubTab(),
                fragment.mCategoryName, fragment.getActivity(),
                item.getPos(), groupId, itemId, commentCount,
                info.actionType,
                info.actionExtra,
                item, event_info, doAfterCallback));

        // The obj_id gets the prefix dislike_. Java string concatenation turns a missing key into
        // dislike_null.
        String obj_id = "dislike_" + event_info.get("obj_id");
        String log_pb = "";
        // log_pb is taken only from FeedBaseModel items and stays empty for any other model.
        if (item.getModel() != null && item.getModel() instanceof FeedBaseModel) {
            FeedBaseModel baseModel = (FeedBaseModel) item.getModel();
            if (baseModel != null) {
                log_pb = baseModel.getLogPb();
            }
        }
        new EventClick().log_pb(log_pb).obj_id(obj_id).group_id(groupId).item_id(itemId).page_id(fragment.getPageId())
                .sub_tab(fragment.getSubTab()).report();
    }
}
