/*
 * Runs the comment panel of a video detail screen: it looks up the info, description, toolbar and
 * header pager views under the given root and installs a DetailCommentFragment, and bindData
 * pushes one video's media and ids into all of them. Until bindData stores media with a detail and
 * a group id other than "0", isInvalid is true and most actions return early. The show and hide
 * methods slide the root along translationY between headerTranslationY and 0, pairing enter and
 * close stat events through lastShowTime. It also sends blocking digg and favorite requests and
 * broadcasts follow, digg and count changes on EventBus.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.feed.bean.FeedWeiToutiao;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.common.model.event.CountChangeEvent;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.auto.ugc.video.view.UgcVideoDescView;
import com.ss.android.auto.ugc.video.view.UgcVideoInfoView;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventCommentEnter;
import com.ss.android.event.EventCommentWriteButton;
import com.ss.android.event.EventDigg;
import com.ss.android.event.EventPostComment;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event.UgcDiggEvent;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.ItemType;
import com.ss.android.upload.event.StatusEvent;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class UgcDetailManager {

    View rootView;
    BaseActivity host;
    com.ss.android.auto.ugc.video.service.UgcDetailCallback videoService;
    private UgcVideoInfoView infoView;
    private HeaderViewPager headerPager;
    UgcVideoDescView descView;
    UgcDetailToolBar toolBar;
    DetailCommentFragment commentFragment;

    Media ugcMedia;
    /**
     * Both ids start as "0", which isInvalid treats as unbound; bindData sets groupId from the
     * params' title (the detail's group_id) and itemId from the params' groupId (the media id).
     */
    String groupId = "0";
    String itemId = "0";
    private String videoId = "0";
    String categoryName;
    String enterFrom;
    private long playPosition;
    private String sourceTag;
    String motorId;
    String motorName;
    String motorType;
    String carSeriesId;
    String carSeriesName;
    /**
     * Offset of the panel while it is hidden: showing animates translationY from this value to 0
     * and hiding animates back to it, and the constructor keeps it in step with
     * LayoutUtils.observeStatusBarHeight.
     */
    private int headerTranslationY;

    /**
     * Set by reportEnter when the panel opens; hidePanel subtracts it from the current time to get
     * stay_time.
     */
    private long lastShowTime;
    String commentTip;
    Map<String, String> extraParams = new HashMap<>();

    /**
     * Read by showPanel, showPanelOrToast and hidePanel, which return at once while it is true so
     * a new slide does not start over a running one.
     */
    boolean animating;

    public UgcDetailManager(View root, BaseActivity activity) {
        this.rootView = root;
        this.host = activity;

        // videoService stays null unless the activity implements UgcDetailCallback.
        if (this.host instanceof com.ss.android.auto.ugc.video.service.UgcDetailCallback) {
            this.videoService = (com.ss.android.auto.ugc.video.service.UgcDetailCallback) this.host;
        }

        // With a null root no view is looked up, so infoView, headerPager, descView and toolBar
        // stay null; the methods that use them check for null first.
        if (this.rootView != null) {
            this.infoView = this.rootView.findViewById(R.id.wi);
            this.infoView.setSourceFrom("video");
            this.headerPager = this.rootView.findViewById(R.id.wj);
            // The pager asks for its scrollable child on demand, getting the comment RecyclerView
            // only once the fragment has created its view and null before that.
            this.headerPager.setCurrentScrollableContainer(() -> {
                if (this.commentFragment != null && this.commentFragment.getView() != null) {
                    return this.commentFragment.getRecyclerView();
                }
                return null;
            });
            this.descView = this.rootView.findViewById(R.id.wl);
            this.toolBar = this.rootView.findViewById(R.id.a90);
            this.toolBar.setSmilingFaceVisible(true);
            // toolBarListener is a field initializer, and Java runs those before the constructor
            // body, so it is already assigned when it is registered here.
            this.toolBar.setOnUgcToolBarClickCallback(toolBarListener);
        }

        FragmentTransaction transaction = this.host.getSupportFragmentManager().beginTransaction();
        String pbString = null;
        if (this.ugcMedia != null && this.ugcMedia.ugcDetail != null
                && this.ugcMedia.ugcDetail.log_pb != null) {
            pbString = this.ugcMedia.ugcDetail.log_pb.toString();
        }

        // At this point groupId and itemId are still "0"; bindData later passes the real group id
        // and log_pb to the fragment through updateIds and setLogPb before it reloads.
        this.commentFragment = DetailCommentFragment
                .newInstance("source_ugc_video_detail_fragment", this.groupId, this.itemId, "", pbString);
        transaction.replace(R.id.wm, this.commentFragment);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the price of the change not surviving a state restore.
        transaction.commitAllowingStateLoss();

        // Each new reported height becomes the hidden offset; if the panel is hidden the root
        // moves there at once, while a visible panel keeps its place until the next slide uses the
        // new value.
        LayoutUtils.observeStatusBarHeight(this.host, newHeight -> {
            if (this.headerTranslationY != newHeight) {
                this.headerTranslationY = newHeight;
                if (!UiUtils.isVisible(this.rootView)) {
                    this.rootView.setTranslationY(this.headerTranslationY);
                }
            }
        });
    }

    /**
     * An empty tip is stored as the default prompt; the toolbar is updated only when it was found
     * under the root.
     */
    public final void setCommentTip(String commentTip) {
        if (TextUtils.isEmpty(commentTip)) {
            this.commentTip = "发表有爱评论，一起聊起来~";
        } else {
            this.commentTip = commentTip;
        }
        if (this.toolBar != null) {
            this.toolBar.setCommentTip(commentTip);
        }
    }

    /**
     * Falls back to the default prompt when nothing usable was stored, so callers never get null
     * or empty text.
     */
    public final String getCommentTip() {
        String tip = this.commentTip;
        if (TextUtils.isEmpty(tip)) {
            tip = "发表有爱评论，一起聊起来~";
        }
        return tip;
    }

    public final boolean isRootVisible() {
        return UiUtils.isVisible(rootView);
    }

    /**
     * A user_digg of 1 is passed as the user's digg flag, together with the count UgcInfoHelper
     * reads from the detail.
     */
    public final void refreshDigg() {
        if (this.isInvalid()) return;

        if (this.toolBar != null) {
            this.toolBar.updateDigg(this.ugcMedia.ugcDetail.user_digg == 1, UgcInfoHelper.getDiggCount(this.ugcMedia.ugcDetail));
        }
    }

    /**
     * Needs the detail's motor_profile_info; without it the follow state in infoView is left as it
     * is.
     */
    public final void refreshMotorProfile() {
        if (this.isInvalid()) return;

        if (this.ugcMedia.ugcDetail.motor_profile_info == null) return;

        if (this.infoView != null) {
            this.infoView.updateFollowStatus(this.ugcMedia.ugcDetail.motor_profile_info.user_id);
        }
    }

    /**
     * The root is made visible before the 200 ms slide from headerTranslationY to 0 so the motion
     * can be seen; reportEnter then starts the stay-time clock.
     */
    public final void showPanel() {
        if (this.isInvalid()) return;

        if (this.animating) return;

        UiUtils.setVisibilityIfChanged(this.rootView, View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                "translationY", headerTranslationY, 0.0f);
        animator.addListener(new ExpandAnimatorListener(this));
        animator.setDuration(200).start();
        reportEnter();
    }

    /**
     * Same slide as showPanel, but media flagged from_mock gets a toast and no panel, and the
     * animation uses ExpandFinishAnimatorListener instead of ExpandAnimatorListener.
     */
    public final void showPanelOrToast() {
        if (this.isInvalid()) return;

        if (this.ugcMedia.from_mock) { // mock
            ToastUtils.showToastRes(this.host.getApplicationContext(), R.string.xi);
            return;
        }

        if (this.animating) return;

        UiUtils.setVisibilityIfChanged(this.rootView, View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                "translationY", headerTranslationY, 0.0f);
        animator.addListener(new ExpandFinishAnimatorListener(this));
        animator.setDuration(200).start();
        reportEnter();
    }

    public final void hidePanel() {
        if (this.animating) return;

        // The slide back to headerTranslationY starts before the validity check, so the panel
        // closes even for unbound data; only the close event needs valid media.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView,
                "translationY", 0.0f, headerTranslationY);
        animator.addListener(new CollapseAnimatorListener(this));
        animator.setDuration(200).start();

        if (this.isInvalid()) return;

        // stay_time is the milliseconds since reportEnter, e.g. opened at 10000 and closed at
        // 14500 gives "4500".
        long stayTime = System.currentTimeMillis() - lastShowTime;
        StatEvent event = new EventCommentClose()
                                    .page_id(GlobalStatManager.getCurPageId())
                                    .sub_tab(GlobalStatManager.getCurSubTab())
                                    .log_pb(this.ugcMedia.logPb)
                                    .enter_from(this.enterFrom)
                                    .category_name(this.categoryName)
                                    .group_id(this.groupId)
                                    .item_id(this.itemId)
                                    .stay_time(String.valueOf(stayTime))
                                    .demand_id("102659");
        // Motor and car series fields are added only when setMotorInfo supplied a non-empty motor
        // id.
        if (!TextUtils.isEmpty(this.motorId)) {
            event.motor_id(this.motorId);
            event.motor_name(this.motorName);
            event.motor_type(this.motorType);
            event.car_series_id(this.carSeriesId);
            event.car_series_name(this.carSeriesName);
        }
        event.report();
    }

    /**
     * hidePanel already sends the close event; this adds a slide-down click event whose only extra
     * parameter is the group id.
     */
    public final void hideAndReport() {
        hidePanel();

        if (this.isInvalid()) return;

        Map<String, String> params = new HashMap<>();
        params.put("group_id", this.groupId);
        new EventClick()
                .obj_id("ugc_detail_slide_down")
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .extra_params(params)
                .demand_id("100869")
                .report();
    }

    /**
     * Like toolBarListener, these listeners are built during field initialization, before the
     * constructor body runs, each holding this manager.
     */
    AccountRefreshListener favorListener = new LoginRefreshListener(this);

    private UgcDetailToolBar.EmptyToolBarClickCallback toolBarListener = new ToolBarClickListener(this);

    UgcActionHelper.LoginCallback videoListener = new LoginClickListener(this);
    UgcActionHelper.ReportListener commentListener = new ReportClickListener(this);
    UgcActionHelper.DeleteListener sliderListener = new DeleteConfirmDialogListener(this);
    UgcActionHelper.IncrementCallback pagerListener = new IncrementCountCallback(this);

    /**
     * Opens the comment input for the bound group, tied to the current comment fragment by its
     * hashCode as fromUniqueId, with drafts and results handled by DraftStoreCallback and
     * CommentPublishCallback.
     */
    void openCommentPublish(boolean show) {
        if (this.isInvalid()) return;

        CommentPublishDialog dialog = new CommentPublishDialog(this.host);
        // inputMode is 2 when show is true and 1 otherwise.
        dialog.inputMode = show ? 2 : 1;
        dialog.selectImageFrom = 1;
        dialog.groupId = groupId;
        dialog.pageId = GlobalStatManager.getCurPageId();
        dialog.contentType = "ugc_video";
        if (commentFragment != null) {
            dialog.fromUniqueId = commentFragment.hashCode();
        }
        dialog.setDraftStore(new DraftStoreCallback(this));
        dialog.setHint(commentTip);
        dialog.commentCallback = new CommentPublishCallback(this, dialog);

        // groupId must parse as a long; for a non-numeric id parseLong throws, the exception is
        // swallowed and no dialog appears, yet the write-button event below is still reported.
        try {
            dialog.showComment(new FeedWeiToutiao(ItemType.WEITOUTIAO, Long.parseLong(groupId)));
        } catch (Exception ignored) {
        }

        if (this.isInvalid()) return;

        // to_user_id is an empty string when the detail has no motor_profile_info.
        new EventCommentWriteButton()
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .enter_from(this.enterFrom)
                .category_name(this.categoryName)
                .group_id(this.groupId)
                .item_id(this.itemId)
                .to_user_id(this.ugcMedia.ugcDetail.motor_profile_info != null ? this.ugcMedia.ugcDetail.motor_profile_info.user_id : "")
                .group_source(this.ugcMedia.ugcDetail.group_source)
                .log_pb(this.ugcMedia.logPb)
                .position("detail")
                .is_follow("")
                .comment_position("detail")
                .content_type("ugc_video")
                .report();
    }

    /**
     * Blocking network call, run on a worker thread by onFavorClick. The current mIsFavor chooses
     * collect or uncollect; the state flips only when the response's message is "success", and the
     * flip, the StatusEvent and the toast all run on the main thread.
     */
    final void toggleFavor() {
        try {
            String requestUrl;
            if (!ugcMedia.mFavorEntity.mIsFavor) {
                requestUrl = UrlBuilder.buildUrl("/motor/discuss_ugc/collect_article/v1/");
            } else {
                requestUrl = UrlBuilder.buildUrl("/motor/discuss_ugc/uncollect_article/v1/");
            }
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new NameValuePair("group_id", groupId));
            String response = NetworkUtils2.executePost(-1, requestUrl, nameValuePairs);
            // An empty response ends here with the favorite state unchanged.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            final JSONObject jsonObject = new JSONObject(response);
            String resultStr = jsonObject.optString("message");
            if (!TextUtils.isEmpty(resultStr) && resultStr.equals("success")) {
                ThreadUtils.postToMain(() -> {
                    ugcMedia.mFavorEntity.mIsFavor = !ugcMedia.mFavorEntity.mIsFavor;
                    StatusEvent.post(groupId, ugcMedia.mFavorEntity.mIsFavor);
                    // The toast is chosen from the flipped value: a16 after a collect, a1l after
                    // an uncollect.
                    if (ugcMedia.mFavorEntity.mIsFavor) {
                        ToastUtils.showToastResWithIcon(
                                BaseApplication.getApplication(),
                                R.string.a16,
                                R.drawable.l_);
                    } else {
                        ToastUtils.showToastResWithIcon(
                                BaseApplication.getApplication(),
                                R.string.a1l,
                                R.drawable.l_);
                    }
                });
            }
        } catch (Throwable ignore) {
            // Any failure, such as unparsable JSON or a null favor entity, is only printed and the
            // favorite state stays as it was.
            ThrowableExtension.printStackTrace(ignore);
        }
    }

    /**
     * The retry and error paths both just redraw the follow state of uid in infoView.
     */
    final void onFollowRetry(long uid) throws Exception {
        this.updateInfoView(uid);
    }

    final void onFollowError(long uid) throws Exception {
        this.updateInfoView(uid);
    }

    /**
     * On success the new following state is stored in the user action callback and broadcast as a
     * StatusInfo whose visible flag is that state and whose subtitle is the id as text; infoView
     * is refreshed whether or not the call succeeded.
     */
    private void onFollowResult(long id, FollowBean bean) {
        if (bean.isSuccess()) {
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(id, bean.isFollowing);
            boolean isFollow = bean.isFollowing;
            StatusInfo visible = new StatusInfo();
            visible.visible = isFollow;
            visible.subtitle = String.valueOf(id);
            EventBus.post(visible);
        }
        this.updateInfoView(id);
    }

    private void updateInfoView(long uid) {
        if (this.infoView != null) {
            this.infoView.updateFollowStatus(String.valueOf(uid));
        }
    }

    /**
     * Blocking POST that returns the raw JSON only when ApiRequest.isSuccess accepts it; a null or
     * empty response or a failure result gives "", and unparsable JSON throws to the caller.
     */
    final String requestDigg() throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("action", "digg"));
        params.add(new NameValuePair("group_id", groupId));
        params.add(new NameValuePair("item_id", itemId));
        params.add(new NameValuePair("aggr_type", "1"));

        String json = NetworkUtils2.executePost(20480, UrlBuilder.buildApiUrl("/ugc/video/v1/digg/digg/"), params);
        if (json == null || json.length() == 0) {
            return "";
        }

        JSONObject returnJson = new JSONObject(json);
        if (!ApiRequest.isSuccess(returnJson)) { // 错误
            return "";
        }
        return json;
    }

    /**
     * True until bindData has stored media with a detail and a group id that is neither empty nor
     * "0"; a fresh manager, with groupId "0", is therefore invalid.
     */
    final boolean isInvalid() {
        return this.host == null
                || this.ugcMedia == null
                || this.ugcMedia.ugcDetail == null
                || TextUtils.isEmpty(this.groupId)
                || "0".equals(this.groupId);
    }

    /**
     * With no pager, as happens when the root was null, the header counts as scrolled to the top.
     */
    public final boolean isHeaderAtTop() {
        if (this.headerPager != null) {
            return this.headerPager.isScrolledToTop();
        }
        return true;
    }

    /**
     * The show time is recorded before reporting so hidePanel measures stay_time from here; for
     * invalid data neither the time nor the event is recorded.
     */
    private void reportEnter() {
        if (this.isInvalid()) return;

        this.lastShowTime = System.currentTimeMillis();
        StatEvent event = new EventCommentEnter()
                                    .page_id(GlobalStatManager.getCurPageId())
                                    .sub_tab(GlobalStatManager.getCurSubTab())
                                    .log_pb(this.ugcMedia.logPb)
                                    .enter_from(this.enterFrom)
                                    .category_name(this.categoryName)
                                    .group_id(this.groupId)
                                    .item_id(this.itemId)
                                    .demand_id("102659");
        if (!TextUtils.isEmpty(this.motorId)) {
            event.motor_id(this.motorId);
            event.motor_name(this.motorName);
            event.motor_type(this.motorType);
            event.car_series_id(this.carSeriesId);
            event.car_series_name(this.carSeriesName);
        }
        event.report();
    }

    /**
     * commentFragment is only ever assigned in the constructor, so the car arguments always reach
     * it; the stat events read these fields too and add them only when motorId is non-empty.
     */
    public final void setMotorInfo(String id, String name, String type, String seriesId, String seriesName) {
        this.motorId = id;
        this.motorName = name;
        this.motorType = type;
        this.carSeriesId = seriesId;
        this.carSeriesName = seriesName;
        this.commentFragment.setCarArguments(this.motorId, this.motorName, this.motorType, this.carSeriesId, this.carSeriesName);
    }

    /**
     * Copies each value from the params and notes whether any differs from what is stored; if none
     * does it returns before touching the views, so binding the same params again does not reload
     * comments.
     */
    public final void bindData(UgcDetailParams data) {
        boolean changed = false;
        // Media is compared by reference, so a different object with equal content still counts as
        // a change.
        if (this.ugcMedia != data.getMedia()) {
            this.ugcMedia = data.getMedia();
            changed = true;
        }
        if (this.ugcMedia != null
                && data.getMedia() != null
                && this.ugcMedia.ugcDetail != data.getMedia().ugcDetail) {
            this.ugcMedia = data.getMedia();
        }
        if (this.playPosition != data.getPlayPosition()) {
            this.playPosition = data.getPlayPosition();
            changed = true;
        }
        if (!TextUtils.equals(this.sourceTag, data.getSourceTag())) {
            this.sourceTag = data.getSourceTag();
            changed = true;
        }
        if (!TextUtils.equals(this.enterFrom, data.getCategoryName())) {
            this.enterFrom = data.getCategoryName();
            changed = true;
        }
        if (!TextUtils.equals(this.categoryName, data.getEnterFrom())) {
            this.categoryName = data.getEnterFrom();
            changed = true;
        }
        if (!TextUtils.equals(this.groupId, data.getTitle())) {
            this.groupId = data.getTitle();
            changed = true;
        }
        if (!TextUtils.equals(this.itemId, data.getGroupId())) {
            this.itemId = data.getGroupId();
            changed = true;
        }
        if (!TextUtils.equals(this.videoId, data.getVideoId())) {
            this.videoId = data.getVideoId();
            changed = true;
        }

        if (!changed) return;

        // Each of the three updates below checks isInvalid again along with the views it touches,
        // so unbound data or a null root pushes nothing.
        if (!this.isInvalid() && this.infoView != null && this.descView != null) {
            // The follow button unfollows when the user action callback reports the id as already
            // followed and follows otherwise; either result goes to onFollowResult.
            this.infoView.bind(this.ugcMedia.ugcDetail, id -> {
                if (GlobalCardModuleCallbacks.getUserActionCallback().isFavored(id)) {
                    FollowApi.unfollow(Long.toString(id), null, "6017", host, item -> onFollowResult(id, item), new DelayedCountConsumer(this, id));
                } else {
                    FollowApi.follow(Long.toString(id), null, "6017", host, item -> onFollowResult(id, item), new DelayedLoadConsumer(this, id));
                }
            });
            this.descView.bindMotorInfo(this.ugcMedia.ugcDetail);
            this.descView.setLogPb(this.ugcMedia.logPb);
            this.infoView.setEnterFrom(this.enterFrom);
        }

        if (!this.isInvalid() && this.commentFragment != null) {
            // The header pager is scrolled to its minimum Y before the comments for the new video
            // are loaded.
            if (this.headerPager != null) this.headerPager.scrollTo(0, this.headerPager.getMinY());
            this.commentFragment.updateIds(this.groupId);
            this.commentFragment.setCommentCountListener(new CommentCountCallback(this));
            this.commentFragment.setPlayPosition(this.playPosition);
            this.commentFragment.setSourceTag(this.sourceTag);
            this.commentFragment.setEnterFrom(this.enterFrom);
            this.commentFragment.setCategoryName(this.categoryName);
            this.commentFragment.setGroupSource(ugcMedia.ugcDetail.group_source);
            String logPbString = null;
            if (ugcMedia != null
                    && ugcMedia.ugcDetail != null && ugcMedia.ugcDetail.log_pb != null) {
                logPbString = ugcMedia.ugcDetail.log_pb.toString();
            }
            commentFragment.setLogPb(logPbString);
            // Recipient and author ids are set only when the detail has motor_profile_info;
            // otherwise they are not touched here.
            if (this.ugcMedia.ugcDetail.motor_profile_info != null) {
                this.commentFragment.setToUserId(this.ugcMedia.ugcDetail.motor_profile_info.user_id);
                this.commentFragment.setAuthorId(this.ugcMedia.ugcDetail.motor_profile_info.user_id);
            }
            // reload comes last, after the ids, count listener, play position, tags and log_pb are
            // set, so the fragment loads with this video's values.
            this.commentFragment.reload();
        }

        // The toolbar gets the digg flag and count and the comment count from the bound detail.
        if (!this.isInvalid() && this.toolBar != null) {
            this.toolBar.updateDigg(this.ugcMedia.ugcDetail.user_digg == 1, UgcInfoHelper.getDiggCount(this.ugcMedia.ugcDetail));
            this.toolBar.setCommentCount(UgcInfoHelper.getCommentCount(this.ugcMedia.ugcDetail));
        }
    }

    /**
     * typingTime fills both typing_time and input_time, the two booleans become "1" or "0", and
     * to_user_id is empty without motor_profile_info.
     */
    void reportPostComment(String submitStatus, String commentId, long typingTime, boolean withPic,
                           boolean withEmotion, String text) {
        if (this.isInvalid()) return;

        StatEvent event = new EventPostComment()
                                    .page_id(GlobalStatManager.getCurPageId())
                                    .sub_tab(GlobalStatManager.getCurSubTab())
                                    .enter_from(this.enterFrom)
                                    .category_name(this.categoryName)
                                    .group_id(this.groupId)
                                    .item_id(this.itemId)
                                    .to_user_id(this.ugcMedia.ugcDetail.motor_profile_info != null ? this.ugcMedia.ugcDetail.motor_profile_info.user_id : "")
                                    .group_source(this.ugcMedia.ugcDetail.group_source)
                                    .log_pb(this.ugcMedia.logPb)
                                    .position("detail")
                                    .is_follow("")
                                    .comment_position("detail")
                                    .with_pic(withPic ? "1" : "0")
                                    .typing_time(String.valueOf(typingTime))
                                    .demand_id("102659")
                                    .input_time(String.valueOf(typingTime))
                                    .submit_status(submitStatus)
                                    .obj_text(text)
                                    .with_emotion(withEmotion ? "1" : "0")
                                    .comment_id(commentId);
        if (!TextUtils.isEmpty(this.motorId)) {
            event.motor_id(this.motorId)
                    .motor_name(this.motorName)
                    .motor_type(this.motorType)
                    .car_series_id(this.carSeriesId)
                    .car_series_name(this.carSeriesName);
        }
        event.report();
    }

    /**
     * comment_count and digg_count are strings parsed to ints, e.g. "12" becomes 12; a null or
     * non-numeric value throws, the exception is printed and no event is posted.
     */
    void postCountUpdate() {
        if (this.ugcMedia != null && this.ugcMedia.ugcDetail != null) {
            try {
                CountChangeEvent event = new CountChangeEvent();
                event.groupId = this.ugcMedia.ugcDetail.group_id;
                event.commentCount = Integer.parseInt(this.ugcMedia.ugcDetail.comment_count);
                event.diggCount = Integer.parseInt(this.ugcMedia.ugcDetail.digg_count);
                EventBus.post(event);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Checks only for media with a detail, not isInvalid, before posting the group id with the
     * given digg state.
     */
    void postDiggEvent(int diggState) {
        if (this.ugcMedia != null && this.ugcMedia.ugcDetail != null) {
            EventBus.post(new UgcDiggEvent(this.groupId, diggState));
        }
    }

    void reportDigg() {
        if (this.isInvalid()) return;

        EventDigg digg = new EventDigg();
        digg.enter_from(this.enterFrom);
        digg.page_id(GlobalStatManager.getCurPageId());
        digg.group_id(this.groupId);
        digg.item_id(this.itemId);
        digg.log_pb(this.ugcMedia.logPb);
        digg.position("detail");
        digg.demand_id("101380");
        digg.report();
    }

    /**
     * Logged-out users and invalid data get neither the event nor the request. The event name
     * follows the state before the toggle, so an item already favored reports rt_not_favourite.
     */
    void onFavorClick() {
        if (this.isInvalid() || !SpipeData.getInstance().isLogin()) return;

        String eventName = this.ugcMedia.mFavorEntity.mIsFavor ? "rt_not_favourite" : "rt_favourite";
        new StatEvent(eventName)
                .page_id(GlobalStatManager.getCurPageId())
                .addSingleParam("position", "detail")
                .addSingleParam("log_pb", this.ugcMedia.logPb)
                .addSingleParam("enter_from", this.enterFrom)
                .addSingleParam("group_id", this.groupId)
                .addSingleParam("item_id", this.itemId)
                .addSingleParam("__demandId__", "100498")
                .report();
        // 收藏请求在后台线程执行
        ThreadUtils.execute(() -> toggleFavor());
    }

    /**
     * Value holder passed to bindData; setMedia derives title, groupId and videoId from the media,
     * each "0" when empty, while a null media leaves earlier ids in place.
     */
    public static final class UgcDetailParams {

        private Media media;

        private String categoryName;

        private String enterFrom;

        private String title;
        private String groupId;
        private String videoId;
        private long playPosition;

        private String sourceTag;

        public final String getTitle() {
            return title;
        }

        public final String getGroupId() {
            return groupId;
        }

        public final String getVideoId() {
            return videoId;
        }

        public final String getEnterFrom() {
            return enterFrom;
        }

        public final void setCategoryName(String categoryName) {
            this.enterFrom = categoryName;
        }

        public final String getCategoryName() {
            return categoryName;
        }

        public final void setMedia(Media media) {
            this.media = media;
            if (this.media != null) {
                // A non-null media must carry a ugcDetail, since its group_id is read here.
                String group_id = media.ugcDetail.group_id;
                this.title = TextUtils.isEmpty(group_id) ? "0" : group_id;
                // groupId holds the media id as text, which bindData stores as itemId.
                String mediaId = String.valueOf(media.id);
                this.groupId = TextUtils.isEmpty(mediaId) ? "0" : mediaId;
                String video_id = media.video_id;
                this.videoId = TextUtils.isEmpty(video_id) ? "0" : video_id;
            }
        }

        public final Media getMedia() {
            return media;
        }

        public final long getPlayPosition() {
            return playPosition;
        }

        public final void setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
        }

        public final String getSourceTag() {
            return sourceTag;
        }

        public final void setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
        }
    }
}
