/*
 * Binds one short video's Media item into a data-bound detail layout and handles what the user
 * does on it: digg, follow, comment, share, favourite, report, delete, and tag or ad taps. The
 * constructor binds the view. setMedia or updateMedia then stores the media and installs a
 * DetailActions and a UgcVideoPageCallback as binding variables, which the layout calls back into.
 * Most actions first change mMedia and the views in place, then run a network request on a
 * background thread and post analytics or toasts back to the main thread. Results leave the holder
 * as DetailEvent codes through DetailEventCallback, as EventBus posts, and through the optional
 * UgcDetailCallback service; the motor fields set by setMotorInfo are added to several analytics
 * events.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.common.utility.ViewUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.CopyLinkShareTarget;
import com.ss.android.article.base.feature.user.social.ReportActivity;
import com.ss.android.article.common.share.utils.ShareDialogHelper;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareDialog;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.auto.ugc.video.activity.UgcVideoDetailActivity;
import com.ss.android.auto.ugc.video.binding.UgcVideoBinding;
import com.ss.android.auto.ugc.video.callback.DetailEventCallback;
import com.ss.android.auto.ugc.video.event.CounterEvent;
import com.ss.android.auto.ugc.video.event.DetailEvent;
import com.ss.android.auto.ugc.video.event.IntEvent;
import com.ss.android.auto.ugc.video.helper.ScreenLayoutHelper;
import com.ss.android.auto.ugc.video.service.UgcDetailCallback;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.auto.config.settings.PublisherSettings;
import com.ss.android.auto.plugin.PluginManager;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.TaskExecutor;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDigg;
import com.ss.android.event.EventFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event.UgcCommentEvent;
import com.ss.android.event.UgcDiggEvent;
import com.ss.android.favorite.cache.FavoriteCache;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.MotorCarGuideInfoBean;
import com.ss.android.globalcard.bean.MotorProfileInfoBean;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.globalcard.util.TextLinkSpan;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.logpb.LogPbUtils;
import com.ss.android.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it with the page view, then pass a Media to setMedia before the actions are used. The
 * nested action and callback objects read and write this holder's fields directly.
 */
public final class DetailViewHolder {
    /**
     * Bound in the constructor from the child view R.id.m1, not from the root view. Every view
     * access in this class goes through it.
     */
    UgcVideoBinding mBinding;
    /**
     * Current item. setMedia and updateMedia replace it, and the digg, follow, favourite and
     * comment code change it in place.
     */
    Media mMedia;
    /**
     * When true, hasGuideVideo returns false, and hasPoiAd can then consider the ad.
     */
    public boolean hideGuideVideo;
    private String carSeriesId;
    private String carSeriesName;
    /**
     * Non-null while a digg request is queued or running, so startDiggRequest won't submit a
     * second one. requestDigg clears it on the worker thread; volatile makes that clear visible to
     * the main thread.
     */
    private volatile Callable mDiggTask;
    /**
     * Set only when the context is a LifecycleOwner, otherwise null. It is passed through to
     * FollowApi.follow.
     */
    private LifecycleOwner mLifecycleOwner;
    private DetailEventCallback mEventCallback;
    Context mContext;
    /**
     * Limits reportTagShow to one tag show event per holder; setMedia and updateMedia do not reset
     * it.
     */
    private boolean mTagShowReported = false;
    /**
     * Gate for reportTagShow. It is written only by setVisibleToUser.
     */
    private boolean mVisibleToUser;
    /**
     * Registered by onFavoriteClick when the user is not logged in, so that the favourite can
     * continue once login returns.
     */
    AccountRefreshListener mAccountListener = new DetailAccountListener(this);
    /**
     * These five values are set together by setMotorInfo. A non-empty motorId makes the share
     * extra JSON, the digg event and the follow event carry all five values plus a demand id.
     */
    private String motorId;
    private String motorName;
    private String motorType;
    /**
     * May be null, and each use is null-checked. It turns scrolling off while the share dialog is
     * shown and is told to refresh after a local digg.
     */
    private UgcDetailCallback mVideoService;

    /**
     * Click handlers installed on the binding through setDiggInfo. Each one first calls
     * isUnavailable, which rejects null or deleted media and shows a toast for mock or local
     * media.
     */
    public final class DetailActions {
        public final void onFollowClick(Media media) {
            if (isUnavailable(media)) {
                return;
            }
            // Only null and empty ids are filtered out here; a non-numeric user_id makes
            // Long.parseLong throw NumberFormatException.
            if (media.ugcDetail.motor_profile_info == null || TextUtils.isEmpty(media.ugcDetail.motor_profile_info.user_id)) {
                return;
            }
            followUser(Long.parseLong(mMedia.ugcDetail.motor_profile_info.user_id));
        }

        public final void onCommentClick(Media media) {
            if (isUnavailable(media)) {
                return;
            }
            // Passes the comment tap to the event callback as a DetailEvent that carries the
            // current mMedia.
            dispatchEvent(28);
        }

        public final void onShareClick(Media media) {
            if (isUnavailable(media)) {
                return;
            }
            // Stored on the shared reporter before the dialog opens, because showShareDialog reads
            // the content type and position back into its extra JSON.
            ShareEventReporter.getInstance().setContentType("ugc_video");
            ShareEventReporter.getInstance().setSharePosition(7);
            showShareDialog(getHostActivity());
        }

        public final void onDiggClick(Media media) {
            // A media that has already been digged (user_digg 1) ignores the tap; there is no undo
            // path here.
            if (isUnavailable(media) || media.ugcDetail == null || media.ugcDetail.user_digg == 1) {
                return;
            }
            // The local count and animation change first, and startDiggRequest then sends the
            // request in the background.
            applyDigg(mMedia.id);
            startDiggRequest();
        }

        public final void onTagClick(Media media) {
            boolean shouldInterceptAdJump = false;
            if (isUnavailable(media)) {
                return;
            }
            // For a poi ad, the click is reported and the click-track URLs are handed to AdStats.
            // If handleAdClick returns true, the ad consumed the click and the tag navigation
            // below is skipped.
            if (media.ugcDetail != null && media.ugcDetail.motor_ad_info != null && media.ugcDetail.motor_ad_info.poi_ad_info != null) {
                AutoSpreadBean autoSpreadBean = media.ugcDetail.motor_ad_info.poi_ad_info;
                new EventClick().page_id("page_ugc_video_detail").obj_id("ad_ugc_detail_func_tag").req_id(media.logPb).group_id(String.valueOf(media.group_id)).addSingleParam("ad_id", AdStats.getAdId(autoSpreadBean)).addSingleParam("ad_req_id", AdStats.getReqId(autoSpreadBean)).addSingleParam("is_ad", "1").addSingleParam("ad_target_url", AdStats.getTargetUrl(autoSpreadBean)).addSingleParam("log_extra", AdStats.getLogExtra(autoSpreadBean)).demand_id("104325").report();
                AdStats.sendOrCacheUrls(media.ugcDetail.motor_ad_info.poi_ad_info.click_track_url_list, mContext, true);
                shouldInterceptAdJump = AdStats.handleAdClick(mContext, media.ugcDetail.motor_ad_info.poi_ad_info);
            }
            if (shouldInterceptAdJump) {
                return;
            }
            // Tag navigation needs relation_info and a context. It reports the click and then
            // opens relation_info.open_url through SchemaRouter.
            if (!(media.ugcDetail == null || media.ugcDetail.relation_info == null || mContext == null)) {
                String channelId = LogPbUtils.getChannelId(media.logPb);
                String reqId = LogPbUtils.getReqId(media.logPb);
                new EventClick().obj_id("ugc_video_tag").page_id("page_ugc_video_detail").addSingleParam("tag_id", media.ugcDetail.relation_info.id).addSingleParam("tag_name", media.ugcDetail.relation_info.title).addSingleParam("tag_type", media.ugcDetail.relation_info.id_type).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId).group_id(String.valueOf(media.group_id)).demand_id("103448").report();
                SchemaRouter.open(mContext, media.ugcDetail.relation_info.open_url, null, null);
            }
        }

        public final void onEnterClick(Media media) {
            if (isUnavailable(media)) {
                return;
            }
            // Passes the enter tap to the event callback with the current media.
            dispatchEvent(36);
        }

        public final void onAvatarClick(Media media) {
            if (!isUnavailable(media)) {
                // The event is dispatched before the analytics, and the analytics run only when a
                // profile is present.
                dispatchEvent(38);
                if (media != null && media.ugcDetail != null && media.ugcDetail.motor_profile_info != null) {
                    MotorProfileInfoBean profileInfoBean = media.ugcDetail.motor_profile_info;
                    // The verify type falls back to 0 when the profile has no auth show info.
                    int motor_auth_type = profileInfoBean.motor_auth_show_info != null ? profileInfoBean.motor_auth_show_info.auth_v_type : 0;
                    String series_name = null;
                    String series_id = null;
                    // Series id and name come from the first auto_label_config entry when it is
                    // non-null; otherwise both stay null in the event. A non-numeric profile
                    // user_id makes the parseLong below throw.
                    if (!(media.auto_label_config == null || media.auto_label_config.isEmpty())) {
                        if (media.auto_label_config.get(0) != null) {
                            series_id = String.valueOf(media.auto_label_config.get(0).concern_id);
                            series_name = media.auto_label_config.get(0).name;
                        }
                    }
                    new EventClick().obj_id("enter_user_home_page").car_series_id(series_id).car_series_name(series_name).demand_id("104091").group_id(String.valueOf(media.group_id)).user_id(profileInfoBean.user_id).user_verfy_type(String.valueOf(motor_auth_type)).follow_status(SubscribeDataManager.isSubscribed(Long.parseLong(profileInfoBean.user_id)) ? "followed" : "not_followed").page_id("page_ugc_video_detail").req_id(media.logPb).channel_id(media.logPb).group_id(String.valueOf(media.group_id)).report();
                }
            }
        }
    }

    /**
     * Installed through setCarInfo as the layout's formatter and visibility helper. Its static
     * methods turn counts into labels, and its instance methods read hideGuideVideo and mBinding
     * from the holder.
     */
    public final class UgcVideoPageCallback {
        /** The holder this callback belongs to. */
        final DetailViewHolder holder = DetailViewHolder.this;

        /**
         * Delegates to countOrText. A digg count of 0 gives the fixed label; a count of 1234 gives
         * ViewUtils.formatCount(1234).
         */
        public static String countText(MotorUgcInfoBean motorUgcInfoBean) {
            return DetailViewHolder.countOrText(UgcInfoHelper.getDiggCount(motorUgcInfoBean), "点赞");
        }

        public static String commentCountText(MotorUgcInfoBean motorUgcInfoBean) {
            return DetailViewHolder.countOrText(UgcInfoHelper.getCommentCount(motorUgcInfoBean), "评论");
        }

        public static String shareCountText(MotorUgcInfoBean motorUgcInfoBean) {
            return DetailViewHolder.countOrText(UgcInfoHelper.getShareCount(motorUgcInfoBean), "分享");
        }

        /**
         * Returns agx only when the user is logged in and the user id, as a string, equals profile
         * user_id. For example, id 42 matches "42" but not "042", because the comparison is on
         * strings. Every other case returns agw.
         */
        public final Drawable avatarDrawable(MotorUgcInfoBean motorUgcInfoBean) {
            if (motorUgcInfoBean == null || motorUgcInfoBean.motor_profile_info == null || !SpipeData.getInstance().isLogin()) {
                return mContext.getResources().getDrawable(R.drawable.agw);
            }
            MotorProfileInfoBean profileInfoBean = motorUgcInfoBean.motor_profile_info;
            if (TextUtils.equals(String.valueOf(SpipeData.getInstance().getUserId()), profileInfoBean.user_id)) {
                return mContext.getResources().getDrawable(R.drawable.agx);
            }
            return mContext.getResources().getDrawable(R.drawable.agw);
        }

        /**
         * The guide video wins: when hasGuideVideo is true, the poi ad is never shown. The ad also
         * needs a non-empty title.
         */
        public final boolean hasPoiAd(Media media) {
            if (hasGuideVideo(media)) {
                return false;
            }
            if (media == null || media.ugcDetail == null || media.ugcDetail.motor_ad_info == null || media.ugcDetail.motor_ad_info.poi_ad_info == null || TextUtils.isEmpty(media.ugcDetail.motor_ad_info.poi_ad_info.title)) {
                return false;
            }
            return true;
        }

        /**
         * The guide shows only when it isn't hidden by hideGuideVideo and both its text and its
         * open_url are non-empty.
         */
        public final boolean hasGuideVideo(Media media) {
            if (hideGuideVideo) {
                return false;
            }
            if (media == null || media.ugcDetail == null) {
                return false;
            }
            MotorCarGuideInfoBean motorCarGuideInfoBean = media.ugcDetail.guide_video_info;
            if (motorCarGuideInfoBean == null) {
                return false;
            }
            if (TextUtils.isEmpty(motorCarGuideInfoBean.text) || TextUtils.isEmpty(motorCarGuideInfoBean.open_url)) {
                return false;
            }
            return true;
        }

        /**
         * Returns null when there is no motor_title. When the media has an activity name, the text
         * is prefixed with "#name ". For example, name "A" and title "T" give "#A T", and the
         * three spans cover indexes 0 to 3, the length of "#A ".
         */
        public final SpannableString buildMotorTitle(Media media) {
            if (media == null || media.ugcDetail == null) {
                return null;
            }
            String motor_title = media.ugcDetail.motor_title;
            if (TextUtils.isEmpty(motor_title)) {
                return null;
            }
            String activityText = "";
            if (!(media.ugcDetail == null || media.ugcDetail.activity_info == null || TextUtils.isEmpty(media.ugcDetail.activity_info.name))) {
                activityText = "#" + media.ugcDetail.activity_info.name + " ";
            }
            SpannableString spannableString = new SpannableString(activityText + motor_title);
            if (!TextUtils.isEmpty(activityText)) {
                // StyleSpan(1) is Typeface.BOLD. The prefix is drawn bold and white, and
                // TextLinkSpan opens the activity schema_url through SchemaOpenCallback.
                StyleSpan styleSpan = new StyleSpan(1);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                TextLinkSpan textLinkSpan = new TextLinkSpan(media.ugcDetail.activity_info.schema_url, new SchemaOpenCallback(this), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not extend the
                // span.
                spannableString.setSpan(foregroundColorSpan, 0, activityText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(styleSpan, 0, activityText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textLinkSpan, 0, activityText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Lets moreText send taps on link spans such as textLinkSpan to those spans.
                mBinding.moreText.setMovementMethod(new LinkMovementMethod());
            }
            return spannableString;
        }
    }

    /**
     * Once half the video has played, the car guide video button slides in (when the video has
     * one).
     */
    public final void onHalfPlayed() {
        mBinding.carVideoGuide.showGuide();
    }

    /**
     * Hides the guide view outright without any animation.
     */
    public final void hideCarGuide() {
        mBinding.carVideoGuide.setVisibility(View.GONE);
    }

    /**
     * Reports once, and only when the media is both bound and visible, whichever of setMedia or
     * setVisibleToUser happens last. Tags with a style other than 1, 2 or 3 are not reported and
     * leave the flag unset.
     */
    private void reportTagShow() {
        if (!this.mTagShowReported && this.mVisibleToUser) {
            if (this.mMedia == null || this.mMedia.ugcDetail == null || this.mMedia.ugcDetail.relation_info == null) {
                return;
            }
            if (this.mMedia.ugcDetail.relation_info.style == 1 || this.mMedia.ugcDetail.relation_info.style == 2 || this.mMedia.ugcDetail.relation_info.style == 3) {
                String channelId = LogPbUtils.getChannelId(this.mMedia.logPb);
                String reqId = LogPbUtils.getReqId(this.mMedia.logPb);
                new ShowEvent().obj_id("ugc_video_tag").page_id("page_ugc_video_detail").addSingleParam("tag_id", this.mMedia.ugcDetail.relation_info.id).addSingleParam("tag_name", this.mMedia.ugcDetail.relation_info.title).addSingleParam("tag_type", this.mMedia.ugcDetail.relation_info.id_type).addSingleParam("channel_id", channelId).addSingleParam("req_id", reqId).group_id(String.valueOf(this.mMedia.group_id)).demand_id("103448").report();
                this.mTagShowReported = true;
            }
        }
    }

    /**
     * Has no once-guard: each call with isShow true sends the show event and the track URLs again.
     * It does nothing for media without a poi ad.
     */
    final void reportAdShow(boolean isShow) {
        if (isShow && this.mMedia != null && this.mMedia.ugcDetail != null && this.mMedia.ugcDetail.motor_ad_info != null && this.mMedia.ugcDetail.motor_ad_info.poi_ad_info != null) {
            AutoSpreadBean autoSpreadBean = this.mMedia.ugcDetail.motor_ad_info.poi_ad_info;
            new ShowEvent().page_id("page_ugc_video_detail").obj_id("ad_ugc_detail_func_tag").log_pb(this.mMedia.logPb).group_id(String.valueOf(this.mMedia.group_id)).addSingleParam("ad_id", AdStats.getAdId(autoSpreadBean)).addSingleParam("ad_req_id", AdStats.getReqId(autoSpreadBean)).addSingleParam("is_ad", "1").addSingleParam("ad_target_url", AdStats.getTargetUrl(autoSpreadBean)).addSingleParam("log_extra", AdStats.getLogExtra(autoSpreadBean)).demand_id("104325").report();
            AdStats.trackUrls(this.mMedia.ugcDetail.motor_ad_info.poi_ad_info.track_url_list, mContext);
        }
    }

    /**
     * Turning visible may trigger the tag show report that setMedia held back.
     */
    public final void setVisibleToUser(boolean value) {
        this.mVisibleToUser = value;
        if (value) {
            reportTagShow();
        }
    }

    /**
     * The digg animation speed of 1.2f plays it at 1.2 times its normal rate.
     */
    public DetailViewHolder(View view, DetailEventCallback eventCallback, UgcDetailCallback videoService) {
        this.mVideoService = videoService;
        this.mBinding = (UgcVideoBinding) DataBindingUtil.bind(view.findViewById(R.id.m1));
        this.mContext = view.getContext();
        this.mEventCallback = eventCallback;
        if (this.mContext instanceof LifecycleOwner) {
            this.mLifecycleOwner = (LifecycleOwner) this.mContext;
        }
        this.mBinding.diggAnimation.setSpeed(1.2f);
    }

    /**
     * A null media is ignored, and the previous one stays bound. Each call installs new action and
     * callback objects. bindMediaState must run after setMedia so that the subscription and like
     * views match the new item, and the visibility listener is attached last.
     */
    public final void setMedia(Media media) {
        if (media != null) {
            this.mMedia = media;
            this.mBinding.setMedia(this.mMedia);
            this.mBinding.carVideoGuide.bindMedia(this.mMedia);
            this.mBinding.setCarInfo(new UgcVideoPageCallback());
            this.mBinding.setDiggInfo(new DetailActions());
            bindMediaState();
            reportTagShow();
            bindVisibilityListener();
        }
    }

    /**
     * Runs the same steps as setMedia, in the same order.
     */
    public final void updateMedia(Media media) {
        if (media != null) {
            this.mMedia = media;
            this.mBinding.setMedia(this.mMedia);
            this.mBinding.carVideoGuide.bindMedia(this.mMedia);
            this.mBinding.setCarInfo(new UgcVideoPageCallback());
            this.mBinding.setDiggInfo(new DetailActions());
            bindMediaState();
            reportTagShow();
            bindVisibilityListener();
        }
    }

    /**
     * Attached only when the share presenter and its ad container exist. Each bind installs a new
     * listener.
     */
    private void bindVisibilityListener() {
        if (this.mBinding.sharePresenter != null && this.mBinding.sharePresenter.adContainer != null) {
            this.mBinding.sharePresenter.adContainer.setOnVisibilityChangedListener(new VisibilityChangeListener(this));
        }
    }

    /**
     * Sets the follow state from the author id. The like animation jumps straight to its last
     * frame (1.0) for media already digged, or to its first frame otherwise, without playing.
     */
    private void bindMediaState() {
        if (this.mMedia == null || this.mMedia.ugcDetail == null) {
            return;
        }
        if (!(this.mMedia.ugcDetail.motor_profile_info == null || this.mMedia.ugcDetail.motor_profile_info.user_id == null)) {
            updateSubscribeState(this.mMedia.ugcDetail.motor_profile_info.user_id);
        }
        if (this.mMedia.ugcDetail.user_digg == 1) {
            this.mBinding.likeAnimation.setProgress(1.0f);
        } else {
            this.mBinding.likeAnimation.setProgress(0.0f);
        }
    }

    /**
     * Shows the digg effect at the raw touch point on every eligible tap. It clicks likeAnimation
     * only if the media isn't digged yet, so repeated taps show the effect without a second digg.
     * Mock media is excluded here, but local media is not.
     */
    public final void playDiggAt(float rawX, float rawY) {
        if (this.mMedia != null && this.mMedia.author != null && !this.mMedia.isDeleted && this.mMedia.ugcDetail != null && !this.mMedia.from_mock) {
            this.mBinding.diggLayout.showDigg(rawX, rawY);
            if (this.mMedia.ugcDetail.user_digg != 1) {
                this.mBinding.likeAnimation.performClick();
            }
        }
    }

    /**
     * Returns without showing anything for missing or deleted media, or for a null or finishing
     * activity.
     */
    public final void showShareDialog(Activity activity) {
        if (this.mMedia == null) {
            return;
        }
        if (this.mMedia.isDeleted) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            // Fixed set of share targets shown in the dialog's main row.
            ArrayList<DialogModel> shareDialogItemList = new ArrayList<>();
            shareDialogItemList.add(ShareModels.weixin);
            shareDialogItemList.add(ShareModels.weixinMoments);
            shareDialogItemList.add(ShareModels.qq);
            shareDialogItemList.add(ShareModels.qzone);
            shareDialogItemList.add(ShareModels.sinaWeibo);
            shareDialogItemList.add(ShareModels.modelType5);
            String enterFrom = "";
            try {
                // If the context isn't a UgcVideoDetailActivity, the cast throws, the exception is
                // printed, and enterFrom stays empty.
                enterFrom = ((UgcVideoDetailActivity) this.mContext).getEnterFrom();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            String contentType = ShareEventReporter.getInstance().getContentType();
            JSONObject extra = new JSONObject();
            try {
                extra.put("position", "detail");
                extra.put("log_pb", this.mMedia.logPb);
                extra.put("enter_from", enterFrom);
                extra.put("group_id", this.mMedia.group_id);
                extra.put("item_id", this.mMedia.id);
                extra.put("content_type", contentType);
                // Both position keys carry the same share position that the reporter stored before
                // the dialog opened.
                extra.put("show_share_button_position", ShareEventReporter.getInstance().getSharePosition());
                extra.put("share_button_position", ShareEventReporter.getInstance().getSharePosition());
                // The motor and series fields and their demand id are added only when setMotorInfo
                // supplied a non-empty motorId.
                if (!TextUtils.isEmpty(this.motorId)) {
                    extra.put("motor_id", this.motorId);
                    extra.put("motor_name", this.motorName);
                    extra.put("motor_type", this.motorType);
                    extra.put("car_series_id", this.carSeriesId);
                    extra.put("car_series_name", this.carSeriesName);
                    extra.put("__demandId__", "102659");
                }
            } catch (JSONException e2) {
                ThrowableExtension.printStackTrace(e2);
            }
            // The favourite entry is 27 or 26 depending on the current mIsFavor, and it is left
            // out when there is no favour entity. Entry 23 is always added.
            ArrayList<DialogModel> customItems = new ArrayList<>();
            if (!(this.mMedia == null || this.mMedia.mFavorEntity == null)) {
                if (this.mMedia.mFavorEntity.mIsFavor) {
                    customItems.add(ShareModels.modelType27);
                } else {
                    customItems.add(ShareModels.modelType26);
                }
            }
            customItems.add(ShareModels.modelType23);
            // Entry 24 is added only when the author id is non-zero and equals the logged-in
            // user's id.
            if (!(this.mMedia == null || this.mMedia.author == null || this.mMedia.author.id == 0 || this.mMedia.author.id != SpipeData.getInstance().getUserId())) {
                customItems.add(ShareModels.modelType24);
            }
            // The dialog is built only when icon, title, text and URL are all non-null; otherwise
            // the lists built above are discarded and nothing is shown.
            if (this.mMedia.shareIcon != null && this.mMedia.share_title != null && this.mMedia.share_text != null && this.mMedia.share_url != null) {
                // Entry 20 needs both the download switch setting set to 1 and the plugin status
                // set to 1.
                if (PublisherSettings.getInstance(BaseApplication.getApplication()).videoDownloadSwitch.value.intValue() == 1 && PluginManager.getInstance().getPluginStatus("com.ss.android.auto.ugc.video.media") == 1) {
                    customItems.add(ShareModels.modelType20);
                }
                ShareDialog dialog = new ShareDialogHelper.ShareDialogBuilder(activity).setTitle(this.mMedia.share_title).setWeixinSchema(this.mMedia.weixin_share_schema, contentType).setContent(this.mMedia.share_text).setImageUrl(this.mMedia.shareIcon).setShareCallback(new VideoShareListener(this, contentType, activity)).setShareItems(shareDialogItemList).setCustomItems(customItems).setThumbUrl(this.mMedia.shareIcon).setExtraJson(extra.toString()).build();
                dialog.setOnShowListener(new DialogShowListener(this));
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.show();
            }
        }
    }

    /**
     * Paired with onShareDialogDismiss: this posts IntEvent 3 and turns scrolling off, and the
     * dismiss posts IntEvent 4 and turns it back on.
     */
    final void onShareDialogShow() {
        EventBus.post(new IntEvent(3));
        if (this.mVideoService != null) {
            this.mVideoService.setCanScroll(false);
        }
    }

    final void onShareDialogDismiss() {
        EventBus.post(new IntEvent(4));
        if (this.mVideoService != null) {
            this.mVideoService.setCanScroll(true);
        }
    }

    /**
     * Dispatches only when the network is available, otherwise shows a toast. The dialog is
     * dismissed in both cases.
     */
    final void onDeleteConfirmed(DialogInterface dialog) {
        if (NetworkUtils2.isNetworkAvailable(BaseApplication.getApplication())) {
            dispatchEvent(10);
        } else {
            ToastUtils.showToastRes(BaseApplication.getApplication(), R.string.jb);
        }
        dialog.dismiss();
    }

    /**
     * Runs only while neither digg flag is 1, and then sets both so they stay in step. For
     * example, a count of 9 becomes 10, which is written to ugcDetail and like_count and shown as
     * formatCount(10). The new count is posted on EventBus, and an exception from that post is
     * printed and swallowed.
     */
    final void applyDigg(long mediaId) {
        if (this.mMedia != null && this.mMedia.ugcDetail != null) {
            if (this.mMedia.user_digg != 1) {
                if (this.mMedia.ugcDetail.user_digg != 1) {
                    this.mMedia.user_digg = 1;
                    this.mMedia.ugcDetail.user_digg = 1;
                    int updateCount = UgcInfoHelper.getDiggCount(this.mMedia.ugcDetail) + 1;
                    UgcInfoHelper.setDiggCount(this.mMedia.ugcDetail, updateCount);
                    this.mMedia.like_count = updateCount;
                    if (!TextUtils.isEmpty(String.valueOf(mediaId))) {
                        try {
                            EventBus.post(new UgcDiggEvent(String.valueOf(mediaId), this.mMedia.like_count));
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    // Plays the like animation, updates the count label and asks the service to
                    // refresh its digg display.
                    this.mBinding.likeAnimation.playAnimation();
                    this.mBinding.countText.setText(countOrText(updateCount, "点赞"));
                    if (this.mVideoService != null) {
                        this.mVideoService.refreshDigg();
                    }
                }
            }
        }
    }

    /**
     * The task is stored before it is submitted, so a second call made before requestDigg finishes
     * submits nothing.
     */
    final void startDiggRequest() {
        if (this.mDiggTask == null) {
            this.mDiggTask = () -> requestDigg();
            TaskExecutor.getInstance().submit(null, this.mDiggTask, -1);
        }
    }

    /**
     * Runs on the executor thread and sends a form POST. The finally clears mDiggTask even when
     * executePost throws. A null or empty response, or an API failure, returns an empty string; a
     * malformed JSON response throws.
     */
    final String requestDigg() throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("action", "digg"));
        params.add(new NameValuePair("group_id", String.valueOf(this.mMedia.group_id)));
        params.add(new NameValuePair("item_id", String.valueOf(this.mMedia.id)));
        params.add(new NameValuePair("aggr_type", "1"));
        String response;
        try {
            response = NetworkUtils2.executePost(20480, UrlBuilder.buildApiUrl("/ugc/video/v1/digg/digg/"), params);
        } finally {
            // a finished request allows the next one to start
            this.mDiggTask = null;
        }
        if (response != null && response.length() != 0) {
            if (!ApiRequest.isSuccess(new JSONObject(response))) {
                return "";
            }
            // The analytics event is built on the main thread and sent only after the server
            // reports success.
            ThreadUtils.postToMain(() -> {
                // Sent only when the host is a UgcVideoDetailActivity, because enter_from and
                // page_id come from it.
                if (this.mContext instanceof UgcVideoDetailActivity) {
                    EventDigg digg = new EventDigg();
                    digg.enter_from(((UgcVideoDetailActivity) this.mContext).getEnterFrom());
                    digg.page_id(((UgcVideoDetailActivity) this.mContext).getPageId());
                    digg.group_id(String.valueOf(this.mMedia.group_id));
                    digg.item_id(String.valueOf(this.mMedia.id));
                    digg.log_pb(this.mMedia.logPb);
                    digg.position("detail");
                    digg.demand_id("102659");
                    if (!TextUtils.isEmpty(this.motorId)) {
                        digg.motor_id(this.motorId).motor_name(this.motorName).motor_type(this.motorType).car_series_id(this.carSeriesId).car_series_name(this.carSeriesName);
                    }
                    digg.report();
                }
            });
            return response;
        }
        return "";
    }

    /**
     * Does nothing if the user is already subscribed. The follow event is reported right after the
     * request is sent, without waiting for its result; onFollowResult receives the result. The
     * verify type is "0" when there is no profile.
     */
    final void followUser(long userId) {
        if (!SubscribeDataManager.isSubscribed(userId)) {
            FollowApi.follow(Long.toString(userId), null, "6006", this.mLifecycleOwner, bean -> onFollowResult(bean), new RefreshConsumer(this));
            if (!(this.mMedia == null || this.mMedia.ugcDetail == null)) {
                StatEvent end = new EventFollow().to_user_id(String.valueOf(userId)).page_id(GlobalStatManager.getCurPageId()).sub_tab(GlobalStatManager.getCurSubTab()).group_id(this.mMedia.ugcDetail.group_id).addSingleParam("source", "detail").addSingleParam("server_source", "6006").addSingleParam("channel_id", LogPbUtils.getChannelId(this.mMedia.logPb)).addSingleParam("req_id", LogPbUtils.getReqId(this.mMedia.logPb)).addSingleParam("follow_type", "from_content").addSingleParam("user_verify_type", this.mMedia.ugcDetail.motor_profile_info == null ? "0" : String.valueOf(this.mMedia.ugcDetail.motor_profile_info.user_verified));
                if (!TextUtils.isEmpty(this.motorId)) {
                    end.motor_id(this.motorId);
                    end.motor_name(this.motorName);
                    end.motor_type(this.motorType);
                    end.car_series_id(this.carSeriesId);
                    end.car_series_name(this.carSeriesName);
                    end.demand_id("102659");
                }
                end.report();
            }
        }
    }

    /**
     * On success with isFollowing true, the follow animation plays with FollowAnimatorListener
     * attached. The subscription cache is keyed by author.id, the profile is marked subscribed (1)
     * with shareIcon shown, and a StatusInfo carrying the user id and follow state is posted. On
     * failure the profile goes back to 0, shareIcon is hidden, and a toast is shown.
     */
    final void onFollowResult(FollowBean followBean) throws Exception {
        if (followBean.isSuccess()) {
            if (followBean.isFollowing) {
                this.mBinding.diggAnimation.addAnimatorListener(new FollowAnimatorListener(this));
                this.mBinding.diggAnimation.playAnimation();
            }
            SubscribeDataManager.setSubscribed(this.mMedia.author.id, followBean.isFollowing);
            if (this.mMedia.ugcDetail != null && this.mMedia.ugcDetail.motor_profile_info != null && !TextUtils.isEmpty(this.mMedia.ugcDetail.motor_profile_info.user_id)) {
                this.mMedia.ugcDetail.motor_profile_info.setSubscribed(1);
                ViewUtils.setViewVisibility(this.mBinding.shareIcon, View.VISIBLE);
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.subtitle = this.mMedia.ugcDetail.motor_profile_info.user_id;
                statusInfo.visible = followBean.isFollowing;
                EventBus.post(statusInfo);
            }
        } else {
            if (!(this.mMedia == null || this.mMedia.ugcDetail == null || this.mMedia.ugcDetail.motor_profile_info == null)) {
                this.mMedia.ugcDetail.motor_profile_info.setSubscribed(0);
                ViewUtils.setViewVisibility(this.mBinding.shareIcon, View.GONE);
            }
            ToastUtils.showToastText(MainProcessApp.getAppContext(), "关注失败");
        }
    }

    /**
     * Shows the failure toast and resets the profile and shareIcon the same way as the failure
     * branch of onFollowResult.
     */
    final void onFollowError() throws Exception {
        ToastUtils.showToastText(MainProcessApp.getAppContext(), "关注失败");
        if (this.mMedia != null && this.mMedia.ugcDetail != null && this.mMedia.ugcDetail.motor_profile_info != null) {
            this.mMedia.ugcDetail.motor_profile_info.setSubscribed(0);
            ViewUtils.setViewVisibility(this.mBinding.shareIcon, View.GONE);
        }
    }

    /**
     * Needs a logged-in user and a media. The event name comes from the current mIsFavor. Only a
     * "success" message flips mIsFavor and updates FavoriteCache on the main thread, followed by
     * toast a16 after favouring or a1l after unfavouring. Any other response, or an exception,
     * changes nothing and shows no toast.
     */
    final void toggleFavorite() {
        if (!SpipeData.getInstance().isLogin()) {
            return;
        }
        if (this.mMedia == null) {
            return;
        }
        String action = this.mMedia.mFavorEntity.mIsFavor ? "rt_not_favourite" : "rt_favourite";
        new StatEvent(action).addSingleParam("position", "detail").addSingleParam("log_pb", this.mMedia.logPb).addSingleParam("enter_from", "page_category").addSingleParam("group_id", String.valueOf(this.mMedia.mFavorEntity.mGroupId)).addSingleParam("item_id", String.valueOf(this.mMedia.id)).addSingleParam("__demandId__", "100498").report();
        // The group id is read once, so the request and the cache update use the same id.
        String mGroupId = this.mMedia.mFavorEntity.mGroupId;
        ThreadUtils.execute(() -> {
            try {
                // The collect or uncollect URL is chosen on the background thread from the state
                // at that moment.
                String url = !this.mMedia.mFavorEntity.mIsFavor ? UrlBuilder.buildUrl("/motor/discuss_ugc/collect_article/v1/") : UrlBuilder.buildUrl("/motor/discuss_ugc/uncollect_article/v1/");
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new NameValuePair("group_id", mGroupId));
                String response = NetworkUtils2.executePost(-1, url, params);
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                String message = new JSONObject(response).optString("message");
                if (!TextUtils.isEmpty(message) && message.equals("success")) {
                    ThreadUtils.postToMain(() -> {
                        this.mMedia.mFavorEntity.mIsFavor = !this.mMedia.mFavorEntity.mIsFavor;
                        FavoriteCache.updateFavorState(mGroupId, this.mMedia.mFavorEntity.mIsFavor);
                        if (this.mMedia.mFavorEntity.mIsFavor) {
                            ToastUtils.showToastResWithIcon(this.mContext.getApplicationContext(), R.string.a16, R.drawable.l_);
                            return;
                        }
                        ToastUtils.showToastResWithIcon(this.mContext.getApplicationContext(), R.string.a1l, R.drawable.l_);
                    });
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        });
    }

    /**
     * When the user isn't logged in, the favourite waits for login through mAccountListener
     * instead of toggling now.
     */
    final void onFavoriteClick() {
        if (SpipeData.getInstance().isLogin()) {
            toggleFavorite();
            return;
        }
        // wait for the login result before toggling the favourite
        SpipeData.getInstance().registerAccountListener(this.mAccountListener);
        AccountManagerImpl.getInstance().launchLogin(this.mContext, null, -1);
    }

    /**
     * Opens the report screen for this item. A null video_id is sent as an empty string, and
     * aggr_type, ad_id and report_type are fixed values.
     */
    final void openReport() {
        if (this.mMedia != null) {
            long groupId = this.mMedia.group_id;
            long itemId = this.mMedia.id;
            String videoId = this.mMedia.video_id != null ? this.mMedia.video_id : "";
            Intent intent = new Intent();
            intent.setClass(this.mContext, ReportActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("item_id", itemId);
            intent.putExtra("aggr_type", 0);
            intent.putExtra("ad_id", 0);
            intent.putExtra("report_video_id", videoId);
            intent.putExtra("report_type", 4);
            if (!(this.mContext instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            this.mContext.startActivity(intent);
        }
    }

    /**
     * Copies the share link of the video (its text when it has no link) with the share title as
     * the label.
     */
    final void copyLink() {
        // Returns without copying anything when there is no media or no context.
        if (this.mMedia == null || this.mContext == null) {
            return;
        }
        BaseShareContent content = new BaseShareContent();
        content.setTitle(this.mMedia.share_title);
        content.setText(this.mMedia.share_text);
        content.setTargetUrl(this.mMedia.share_url);
        new CopyLinkShareTarget(this.mContext).share(content);
    }

    /**
     * The negative button only dismisses; the positive button is handled by a DialogButtonListener
     * bound to this holder.
     */
    final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setTitle(R.string.j5).setNegativeButton(R.string.g0, DismissButtonListener.DISMISS_LISTENER).setPositiveButton(R.string.rx, new DialogButtonListener(this));
        builder.create().show();
    }

    /**
     * Returns null only for a missing context; a context that isn't an Activity makes the cast
     * throw ClassCastException.
     */
    final Activity getHostActivity() {
        if (this.mContext == null) {
            return null;
        }
        return (Activity) this.mContext;
    }

    /**
     * Acts only for a non-negative id that matches the current media. It copies the comment count
     * already stored in ugcDetail into comment_count rather than adding one. CounterEvent carries
     * the media's position in its count field.
     */
    public final void onCommentPosted(long mediaId) {
        if (mediaId >= 0 && this.mMedia != null && mediaId == this.mMedia.id && this.mMedia.ugcDetail != null) {
            this.mMedia.comment_count = UgcInfoHelper.getCommentCount(this.mMedia.ugcDetail);
            CounterEvent event = new CounterEvent();
            event.count = this.mMedia.position;
            EventBus.post(event);
            if (!TextUtils.isEmpty(String.valueOf(mediaId))) {
                try {
                    EventBus.post(new UgcCommentEvent(String.valueOf(mediaId), UgcInfoHelper.getCommentCount(this.mMedia.ugcDetail)));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * The author viewing their own video hides the follow button, marks the profile 0 and hides
     * shareIcon. A subscribed user hides the follow button, marks 1 and shows shareIcon. Both of
     * these branches are skipped while the follow animation runs, so it isn't cut off. A user who
     * isn't subscribed gets a reset, enabled and visible follow button. A non-numeric id ends in
     * the catch, which hides the views.
     */
    public final void updateSubscribeState(String authorId) {
        boolean isAuthor;
        try {
            long uid = Long.parseLong(authorId);
            if (SpipeData.getInstance().isLogin() && SpipeData.getInstance().getUserId() == uid) {
                isAuthor = true;
            } else {
                isAuthor = false;
            }
            if (isAuthor || SubscribeDataManager.isSubscribed(uid)) {
                if (!this.mBinding.diggAnimation.isAnimating()) {
                    ViewUtils.setViewVisibility(this.mBinding.diggAnimation, View.GONE);
                    if (this.mMedia != null && this.mMedia.ugcDetail != null && this.mMedia.ugcDetail.motor_profile_info != null) {
                        this.mMedia.ugcDetail.motor_profile_info.setSubscribed(isAuthor ? 0 : 1);
                        ViewUtils.setViewVisibility(this.mBinding.shareIcon, isAuthor ? View.GONE : View.VISIBLE);
                    }
                }
            } else {
                if (this.mBinding.diggAnimation.isAnimating()) {
                    this.mBinding.diggAnimation.cancelAnimation();
                }
                this.mBinding.diggAnimation.setProgress(0.0f);
                this.mBinding.diggAnimation.setEnabled(true);
                ViewUtils.setViewVisibility(this.mBinding.diggAnimation, View.VISIBLE);
                if (this.mMedia != null && this.mMedia.ugcDetail != null && this.mMedia.ugcDetail.motor_profile_info != null) {
                    this.mMedia.ugcDetail.motor_profile_info.setSubscribed(0);
                    ViewUtils.setViewVisibility(this.mBinding.shareIcon, View.GONE);
                }
            }
        } catch (Exception e) {
            if (!this.mBinding.diggAnimation.isAnimating()) {
                ViewUtils.setViewVisibility(this.mBinding.diggAnimation, View.GONE);
            }
            ViewUtils.setViewVisibility(this.mBinding.shareIcon, View.GONE);
        }
    }

    /**
     * The event is dropped when no callback was supplied.
     */
    void dispatchEvent(int eventType) {
        if (this.mEventCallback != null) {
            this.mEventCallback.onInternalDetailEvent(new DetailEvent(eventType, this.mMedia));
        }
    }

    /**
     * A count of 0 or less shows the given label, for example (0, label) gives label; a positive
     * count is formatted by ViewUtils.formatCount.
     */
    static String countOrText(int count, String text) {
        if (count <= 0) {
            return text;
        }
        return ViewUtils.formatCount(count);
    }

    /**
     * Unlike bindMediaState, this plays the like animation for a digged media instead of jumping
     * to its end.
     */
    public final void refreshDiggState() {
        if (this.mMedia != null && this.mMedia.ugcDetail != null) {
            if (this.mMedia.ugcDetail.user_digg == 1) {
                this.mBinding.likeAnimation.playAnimation();
            } else {
                this.mBinding.likeAnimation.setProgress(0.0f);
            }
            this.mBinding.countText.setText(countOrText(UgcInfoHelper.getDiggCount(this.mMedia.ugcDetail), "点赞"));
        }
    }

    /**
     * Writes the comment count label into titleText.
     */
    public final void refreshCommentCount() {
        if (this.mMedia != null && this.mMedia.ugcDetail != null) {
            this.mBinding.titleText.setText(countOrText(UgcInfoHelper.getCommentCount(this.mMedia.ugcDetail), "评论"));
        }
    }

    /**
     * mMedia must already be set, because there is no null check here.
     */
    public final void refreshShareText() {
        this.mBinding.nameText.setText(countOrText(UgcInfoHelper.getShareCount(this.mMedia.ugcDetail), "分享"));
    }

    /**
     * Only the bottom margin changes: 0 in a compact layout, 47dp otherwise. The other three
     * arguments are passed as -100.
     */
    public final void adjustUserRowMargin() {
        if (ScreenLayoutHelper.getInstance().isCompact()) {
            LayoutUtils.setMargins(this.mBinding.userRow, -100, -100, -100, 0);
        } else {
            LayoutUtils.setMargins(this.mBinding.userRow, -100, -100, -100, LayoutUtils.dpToPx(47.0f));
        }
    }

    public final void hidePlayIcon() {
        ViewUtils.setViewVisibility(this.mBinding.playIcon, View.GONE);
    }

    public final boolean isPlayIconVisible() {
        return ViewUtils.isViewVisible(this.mBinding.playIcon);
    }

    /**
     * The icon starts 23dp to the left. Over 300ms the animated value runs from 46dp down to 0 and
     * is halved into the translation, so the icon slides from -23dp to 0. The alpha animator
     * blinks three times over 2s and ends fully visible; it is handed to StartAnimatorListener
     * instead of being started here.
     */
    public final void showPlayIconHint() {
        ViewUtils.setViewVisibility(this.mBinding.playIcon, View.VISIBLE);
        this.mBinding.playIcon.setTranslationX((float) LayoutUtils.dpToPx(-23.0f));
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mBinding.playIcon, "alpha", new float[]{0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f});
        alphaAnimator.setDuration(2000);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        ValueAnimator animator = ValueAnimator.ofInt(LayoutUtils.dpToPx(46.0f), 0);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int intValue = (Integer) animation.getAnimatedValue();
            // Integer halving: for example, 138px gives -69.
            this.mBinding.playIcon.setTranslationX(-intValue / 2);
        });
        animator.addListener(new StartAnimatorListener(this, alphaAnimator));
        animator.start();
    }

    /**
     * Only stores the values; share, digg and follow analytics read them later when motorId is
     * non-empty.
     */
    public final void setMotorInfo(String motorId, String motorName, String motorType, String seriesId, String seriesName) {
        this.motorId = motorId;
        this.motorName = motorName;
        this.motorType = motorType;
        this.carSeriesId = seriesId;
        this.carSeriesName = seriesName;
    }

    /**
     * Null or deleted media returns true with no toast. Mock or local media returns true after
     * toast xi, and any other media returns false.
     */
    final boolean isUnavailable(Media media) {
        if (media == null || media.isDeleted) {
            return true;
        }
        if (!media.from_mock && !media.from_local) {
            return false;
        }
        ToastUtils.showToastRes(this.mContext, R.string.xi);
        return true;
    }
}
