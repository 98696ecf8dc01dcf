/*
 * Builds and shows the share sheet for an article and carries out what the user picks from it.
 * Callers set options through setters, then call showDetailMenu, showDetailAll, shareArticle or
 * shareByPlatform. showShareDialog stores the article, source id and display mode in fields, logs
 * a share_button event, assembles the channel list and extra action items, and hands a
 * ShareItemListener to the dialog. That listener calls back into the package-private methods
 * (shareWeixin, shareQq, toggleFavor, trackShareEvent, reportArticle), which read those stored
 * fields, so a dialog must have been shown, or shareByPlatform called, before they run. extraJson
 * and eventParams are shared state that feed the events the helper logs.
 */
package com.ss.android.article.base.feature.share;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.ActionThread;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.BaseActionDialog.DisplayMode;
import com.ss.android.article.common.model.StringHolder;
import com.ss.android.article.common.share.channels.QqShareHandler;
import com.ss.android.article.common.share.channels.WeixinShareHelper;
import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.article.common.topic.TopicDependManager;
import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.event.EventCommon;
import com.ss.android.event.EventShare;
import com.ss.android.event2.EventTypes;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.share.ShareEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleShareHelper {
    public static final StringHolder videoListShareTag = new StringHolder("video_list_share_button");
    Activity activity;
    /**
     * Page kind, one of the values listed in the constructor; it picks the event page names and
     * the share tag, and decides whether toggleFavor works on the repin flag (201) or the favorite
     * flag.
     */
    int pageType;
    private String source;
    /**
     * Passed to events and channel handlers as the ad or source id; replaced by each show or share
     * call.
     */
    long sourceId;
    /**
     * One-shot value for share_button_position: showShareDialog uses it in place of the reporter's
     * position and then clears it to null, so it has to be set again before each dialog it should
     * affect.
     */
    public String sharePositionOverride;
    /**
     * Tag trackShareEvent uses outside the detail menu; only the constructors set it, so a later
     * pageType change through setSlidePage leaves it as it was.
     */
    private String shareTag;
    private String sourceTag;

    /**
     * Set when a favor item goes into the dialog; nothing in this class sets it back to false, so
     * once true it stays true for this helper.
     */
    private boolean favorMenuAdded = false;
    private ShareCallback shareCallback;
    private boolean bypassCheck;
    private AppImageCache dialogHelper;
    private AppData app;
    DiggBuryHelper actionListener;
    private boolean answerMode = false;
    /**
     * Rebuilt by each showShareDialog; reportFavor reads it, so favor events are reported only
     * after a dialog has been shown.
     */
    private JSONObject eventParams;
    Article article;
    private ArticleDetail articleDetail;
    private DisplayMode displayMode;
    protected WeakReference<Dialog> dialogRef = null;
    /**
     * Sends any dialog click to openAnswer.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogClickListener(this);
    private String enterFrom;
    /**
     * Extra event data; buildShareParams fills this object in place and the same object goes to
     * the channel handlers, so its source, item_id and aggr_type keys reflect the last build.
     */
    JSONObject extraJson;
    private String categoryName;

    ArticleInfo articleInfo;
    private boolean shareStarted;
    private DetailJsBridge platformFilter;
    public boolean secondarySource;
    public DetailBottomBarPresenter presenter;
    /**
     * With 1, shareWeixin sets the weixin helper type from secondarySource (1 if true, 2 if
     * false); the default 0 leaves the type alone.
     */
    private int sharePageMode;
    /**
     * Registered with the account data when a favor item is shown to a logged-out user.
     */
    private AccountRefreshListener loginListener = new AccountRefreshCallback(this);

    public interface ShareCallback {
    }

    /**
     * Starts as a detail page, reads AppData once and creates an image cache bound to the
     * activity.
     */
    public ArticleShareHelper(Activity activity, DiggBuryHelper actionListener, DetailBottomBarPresenter presenter) {
        this.activity = activity;
        this.actionListener = actionListener;
        this.presenter = presenter;
        // 200: detail page, 208: slide detail page, 201: repin mode
        this.pageType = 200;
        this.app = AppData.getInstance();
        this.dialogHelper = new AppImageCache(this.activity);
        // Computed while pageType is still 200, so this constructor on its own gives detail_share.
        this.shareTag = this.pageType == 200 ? "detail_share" : "list_share";
    }

    /**
     * For a list page: pageType names the page, for example 201 for the repin (favorites) list,
     * and the share tag follows it.
     */
    public ArticleShareHelper(Activity activity, DiggBuryHelper actionListener, DetailBottomBarPresenter presenter, int pageType) {
        this(activity, actionListener, presenter);
        this.pageType = pageType;
        // Recomputed because the delegated constructor set the tag for 200; any value other than
        // 200 gives list_share.
        this.shareTag = this.pageType == 200 ? "detail_share" : "list_share";
    }

    public final void setSingleMode() {
        this.sharePageMode = 1;
    }

    public final void setBypassCheck() {
        this.bypassCheck = true;
    }

    /**
     * Only pageType changes; the share tag keeps its constructor value, while the detail menu and
     * share modes then log under slide_detail.
     */
    public final void setSlidePage() {
        this.pageType = 208;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
    }

    public final void setPlatformFilter(DetailJsBridge filter) {
        this.platformFilter = filter;
    }

    public final void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public final void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public final void setShareCallback(ShareCallback callBack) {
        this.shareCallback = callBack;
    }

    public final void showDetailMenu(Article article, ArticleInfo articleInfo, long sourceId) {
        this.articleInfo = articleInfo;
        showDialog(article, sourceId, DisplayMode.DETAIL_MENU);
    }

    /**
     * Opens the same DETAIL_MENU mode as showDetailMenu.
     */
    public final void showDetailMenuCompact(Article article, ArticleInfo articleInfo, long sourceId) {
        this.articleInfo = articleInfo;
        showDialog(article, sourceId, DisplayMode.DETAIL_MENU);
    }

    public final void showDetailAll(Article article, ArticleInfo articleInfo, long sourceId) {
        this.articleInfo = articleInfo;
        showDialog(article, sourceId, DisplayMode.DETAIL_ALL);
    }

    private void showDialog(Article article, long sourceId, DisplayMode displayMode) {
        showShareDialog(article, sourceId, displayMode);
    }

    private void showShareDialog(Article article, long sourceId, DisplayMode displayMode) {
        // Does nothing for a null or deleted article, a null activity, or an activity that is no
        // longer alive.
        if (article != null && !article.mDeleted && this.activity != null) {
            if (ActivityUtils.isActivityAlive(this.activity)) {
                com.ss.android.common.event.EventBus.dispatch(EventTypes.shareMiniVideo, Boolean.valueOf(false));
                this.shareStarted = true;
                this.article = article;
                this.sourceId = sourceId;
                this.displayMode = displayMode;
                // Action items shown beside the channels. Example for VIDEO_MORE_WITH_DIGG with
                // the user having dug, not buried and not repinned: 32, 29 and 30 are appended, 26
                // is inserted at index 0, then 23 is appended, giving 26, 32, 29, 30, 23.
                ArrayList<DialogModel> actionItems = new ArrayList<>();
                if (displayMode == DisplayMode.VIDEO_MORE_WITH_DIGG) {
                    actionItems.add(ShareModels.modelType32);
                    if (this.article.mUserDigg) {
                        actionItems.add(ShareModels.modelType29);
                    } else {
                        actionItems.add(ShareModels.modelType28);
                    }
                    if (this.article.mUserBury) {
                        actionItems.add(ShareModels.modelType31);
                    } else {
                        actionItems.add(ShareModels.modelType30);
                    }
                }
                // The detail menu takes its favor item from mIsFavor, except when the activity's
                // simple class name is NewDetailActivity; the video mode below takes it from
                // mUserRepin instead.
                if (displayMode == DisplayMode.DETAIL_MENU && !this.activity.getClass().getSimpleName().equals("NewDetailActivity")) {
                    this.favorMenuAdded = true;
                    if (this.article.mIsFavor) {
                        actionItems.add(0, ShareModels.modelType27);
                    } else {
                        actionItems.add(0, ShareModels.modelType26);
                    }
                }
                if (displayMode == DisplayMode.VIDEO_MORE_WITH_DIGG) {
                    this.favorMenuAdded = true;
                    if (this.article.mUserRepin) {
                        actionItems.add(0, ShareModels.modelType27);
                    } else {
                        actionItems.add(0, ShareModels.modelType26);
                    }
                }
                // The report item goes last in every mode.
                actionItems.add(ShareModels.modelType23);
                // Logs share_button; modes not listed here log nothing. Only the detail menu and
                // share modes can name slide_detail for pageType 208.
                switch (displayMode) {
                    case VIDEO_MORE:
                    case VIDEO_MORE_WITH_DIGG:
                    case VIDEO_MORE_NO_PGC:
                        // Video modes log detail for 200 and list_share for every other page type,
                        // 208 included.
                        EventLogger.log(this.activity, this.pageType == 200 ? "detail" : "list_share", "share_button", this.article.mGroupId, this.sourceId, buildShareParams());
                        break;
                    case DETAIL_ALL:
                        EventLogger.log(this.activity, this.pageType == 200 ? "detail" : "list_share", "share_button", this.article.mGroupId, this.sourceId, buildShareParams());
                        break;
                    case DETAIL_MENU:
                    case SHARE:
                    case SHARE_VIDEO_DETAIL:
                        String pageName;
                        if (this.pageType == 200) {
                            pageName = "detail";
                        } else if (this.pageType == 208) {
                            pageName = "slide_detail";
                        } else {
                            pageName = "list_share";
                        }
                        EventLogger.log(this.activity, pageName, "share_button", this.article.mGroupId, this.sourceId, buildShareParams());
                        break;
                }
                // Channels are shown in this order; ShareItemListener maps each model's item type
                // to a handler.
                ArrayList<DialogModel> shareItems = new ArrayList<>();
                shareItems.add(ShareModels.weixin);
                shareItems.add(ShareModels.weixinMoments);
                shareItems.add(ShareModels.qq);
                shareItems.add(ShareModels.qzone);
                shareItems.add(ShareModels.sinaWeibo);
                shareItems.add(ShareModels.modelType5);
                shareItems.add(ShareModels.modelType7);
                // A logged-out user who picks the favor item is sent to login, so the listener
                // lets this helper hear of the account refresh that follows.
                if (this.favorMenuAdded && !SpipeData.getInstance().isLogin()) {
                    SpipeData.getInstance().registerAccountListener(this.loginListener);
                }
                Context appContext = this.activity.getApplicationContext();
                String shareImage = null;
                if (article != null && appContext != null) {
                    // Thumbnail order: the article's share image, else the first entry of its
                    // image list, else the middle image, else the large image. From an ImageInfo
                    // the first URL of its Image is used, and shareImage stays null when none is
                    // found.
                    String shareThumb = article.getShareInfoImage();
                    if (TextUtils.isEmpty(shareThumb)) {
                        ImageInfo imageInfo = null;
                        if (article.getImageInfoList() != null && article.getImageInfoList().size() > 0) {
                            imageInfo = article.getImageInfoList().get(0);
                        }
                        if (imageInfo == null && article.getMiddleImage() != null) {
                            imageInfo = article.getMiddleImage();
                        }
                        if (imageInfo == null && article.getLargeImage() != null) {
                            imageInfo = article.getLargeImage();
                        }
                        if (imageInfo != null) {
                            Image image;
                            if (imageInfo == null) {
                                image = null;
                            } else if (imageInfo.mImage != null) {
                                image = imageInfo.mImage;
                            } else {
                                // Builds the Image once and caches it on the ImageInfo for later
                                // calls.
                                image = ImageInfo.createImage(imageInfo);
                                imageInfo.mImage = image;
                            }
                            if (!(image == null || image.url_list == null || image.url_list.size() == 0)) {
                                shareThumb = image.url_list.get(0).url;
                            } else {
                                shareThumb = null;
                            }
                        } else {
                            shareThumb = null;
                        }
                    }
                    shareImage = shareThumb;
                }
                this.eventParams = new JSONObject();
                String contentType = ShareEventReporter.getInstance().getContentType();
                try {
                    // Only 200 gives detail; 201 and 208 both give list.
                    this.eventParams.put("position", this.pageType == 200 ? "detail" : "list");
                    this.eventParams.put("log_pb", this.article.mLogPb);
                    this.eventParams.put("enter_from", this.enterFrom);
                    this.eventParams.put("group_id", this.article.mGroupId);
                    this.eventParams.put("category_name", this.categoryName);
                    this.eventParams.put("item_id", this.article.mItemId);
                    // Without an override, a reporter position of 3 gives "3" and 0 gives an empty
                    // string; with an override, its value is used.
                    this.eventParams.put("share_button_position", this.sharePositionOverride == null ? ShareEventReporter.getInstance().getSharePosition() != 0 ? "" + ShareEventReporter.getInstance().getSharePosition() : "" : this.sharePositionOverride);
                    // Writes the override again and clears it, so it applies to this dialog only.
                    if (this.sharePositionOverride != null) {
                        this.eventParams.put("share_button_position", this.sharePositionOverride);
                        this.sharePositionOverride = null;
                    }
                    this.eventParams.put("video_id", this.article.mVid);
                    this.eventParams.put("content_type", contentType);
                    // Holds the reporter's raw position even when an override set
                    // share_button_position.
                    this.eventParams.put("show_share_button_position", ShareEventReporter.getInstance().getSharePosition());
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // No dialog on a finishing activity, though by now the event has been logged and
                // the fields updated.
                if (!this.activity.isFinishing()) {
                    // The serialized event params go in as the source id and the image URL as the
                    // share id; the listener receives contentType, not the share tag.
                    new ShareDialogBuilder(this.activity).setShareUrl(article.getMiniProgramPath(), contentType).setTitle(this.article.getTitle()).setDescription(this.article.getAbstract()).setImageUrl(shareImage).setItem(new ShareItemListener(this, contentType, article)).setModels(shareItems).setExtraItems(actionItems).setShareId(shareImage).setSourceId(this.eventParams.toString()).build().show();
                }
            }
        }
    }

    /**
     * Expects mUserRepin to hold the new state already: true adds one, false subtracts one without
     * going below zero, so 0 stays 0 and 3 becomes 2.
     */
    public static void updateRepinCount(Article article) {
        if (article != null) {
            if (article.mUserRepin) {
                article.mRepinCount++;
                return;
            }
            article.mRepinCount--;
            if (article.mRepinCount < 0) {
                article.mRepinCount = 0;
            }
        }
    }

    /**
     * Needs a logged-in user and an article. The count changes at once, before the request
     * returns, and the request asks for the reverse of the current flag; the handler flips the
     * flag on success. Example: favored with count 0 gives max(-1, 0) = 0 and a request to
     * unfavor.
     */
    void toggleFavor(Article article) {
        // The repin list (201) uses mUserRepin and RepinHandler; every other page uses mIsFavor
        // and FavorHandler.
        if (this.pageType == 201) {
            // The flag before the change picks the event: true reports rt_not_favourite, false
            // rt_favourite.
            reportFavor(article.mUserRepin);
            article.mRepinCount = article.mUserRepin ? Math.max(article.mRepinCount - 1, 0) : article.mRepinCount + 1;
            new ActionThread(this.activity.getApplicationContext(), new RepinHandler(this, article), String.valueOf(article.getGroupId()), !article.mUserRepin).start();
            return;
        }
        reportFavor(article.mIsFavor);
        if (this.articleInfo != null) {
            // Copies the flag as it stands before the request.
            this.articleInfo.isFavor = article.mIsFavor;
        }
        article.mRepinCount = article.mIsFavor ? Math.max(article.mRepinCount - 1, 0) : article.mRepinCount + 1;
        new ActionThread(this.activity.getApplicationContext(), new FavorHandler(this, article), String.valueOf(article.getGroupId()), !article.mIsFavor).start();
    }

    /**
     * Logs report_button and passes the stored article and source id to the presenter; does
     * nothing until an article has been stored.
     */
    public final void reportArticle() {
        if (this.article != null) {
            trackShareEvent("report_button");
            if (this.article != null && this.presenter != null) {
                this.presenter.reportItem(this.article, this.sourceId);
            }
        }
    }

    public final void openAnswer() {
        if (this.articleInfo != null && this.articleInfo.mWendaData != null) {
            TopicDependManager.getInstance();
            new AnswerDeleteCallback(this);
        }
    }

    void showToast(int textId) {
        if (this.activity != null) {
            ToastUtils.showToastResWithIcon(this.activity, textId, 0);
        }
    }

    void shareQq(boolean shareToQzone) {
        // When the platform filter handles the qq event itself, it takes over: no native share and
        // no tracking happen here.
        if (this.platformFilter == null || !this.platformFilter.postLocalEvent("qq")) {
            QqShareHandler qqShareHandler = new QqShareHandler(this.activity);
            qqShareHandler.setAdId(this.sourceId);
            qqShareHandler.setSource(this.categoryName);
            qqShareHandler.setListener(this.actionListener);
            qqShareHandler.setExtra(this.extraJson);
            qqShareHandler.setFrom(this.pageType);
            qqShareHandler.setShareToQzone(shareToQzone);
            qqShareHandler.shareContent(this.article);
            // Tracked after the handler has been started.
            trackShareEvent(shareToQzone ? "share_qzone" : "share_qq");
        }
    }

    /**
     * shareChannel 0 means a weixin session and any other value means moments; source goes to the
     * weixin helper as its source. Exceptions are caught and only logged.
     */
    void shareWeixin(int shareChannel, String source) {
        if (this.activity != null && this.article != null) {
            try {
                if (this.platformFilter != null) {
                    boolean isWeixinSession = true;
                    if (shareChannel != 0) {
                        isWeixinSession = false;
                    }
                    if (this.platformFilter.postLocalEvent(isWeixinSession ? "weixin" : "weixin_moments")) {
                        return;
                    }
                }
                // Tracked before the share starts, under the label ShareUtils gives for the
                // channel.
                trackShareEvent(ShareUtils.getWeixinShareChannel(shareChannel));
                // The helper comes from getInstance, so reset clears earlier settings before this
                // share's values are applied.
                WeixinShareHelper helper = WeixinShareHelper.getInstance(this.activity, shareChannel);
                helper.reset();
                helper.setSource(source);
                helper.setExtra(this.extraJson);
                helper.setAdId(this.sourceId);
                helper.setCallback(this.actionListener);
                helper.setFrom(this.pageType);
                if (this.sharePageMode == 1) {
                    helper.setType(this.secondarySource ? 1 : 2);
                }
                // Answer data is added only in answer mode, and only when the info's wenda data
                // and the detail's answer user are both present.
                if (this.answerMode && this.articleInfo != null && this.articleInfo.mWendaData != null && this.articleDetail != null && this.articleDetail.mAnswerUser != null) {
                    helper.setExtra(this.articleDetail.mAnswerUser.mScreenName, this.articleInfo.mWendaData.mDiggCount);
                }
                helper.handle(this.article, new Object[]{Integer.valueOf(shareChannel)});
            } catch (Exception e) {
                Logger.d("ArticleShareHelper", "weixin share exception: " + e.toString());
            }
        }
    }

    /**
     * Fills extraJson in place, creating it when null, and returns that same object; item_id and
     * aggr_type are written only when an article is stored, otherwise their earlier values stay.
     */
    private JSONObject buildShareParams() {
        if (this.extraJson == null) {
            this.extraJson = new JSONObject();
        }
        try {
            this.extraJson.put("source", this.source);
            if (this.article != null) {
                this.extraJson.put("item_id", this.article.mItemId);
                this.extraJson.put("aggr_type", this.article.mAggrType);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return this.extraJson;
    }

    /**
     * Needs a non-empty share tag and an activity. Tag choice: detail_more_share for the detail
     * menu, else the share tag, with answer_detail overriding both; the group id is 0 when no
     * article is stored.
     */
    final void trackShareEvent(String label) {
        String tag;
        if (!StringUtils.isEmpty(this.shareTag) && this.activity != null) {
            long groupId = this.article != null ? this.article.mGroupId : 0;
            if (this.displayMode == DisplayMode.DETAIL_MENU) {
                tag = "detail_more_share";
            } else {
                tag = this.shareTag;
            }
            if (this.answerMode) {
                tag = "answer_detail";
            }
            EventLogger.log(this.activity, tag, label, groupId, this.sourceId, buildShareParams());
        }
    }

    /**
     * Reads the params stored by the last dialog, so nothing is reported if no dialog has been
     * shown.
     */
    private void reportFavor(boolean isFavor) {
        if (this.eventParams != null) {
            new EventCommon(isFavor ? "rt_not_favourite" : "rt_favourite").addSingleParam("position", this.eventParams.optString("position")).addSingleParam("log_pb", this.eventParams.optString("log_pb")).addSingleParam("enter_from", this.eventParams.optString("enter_from")).addSingleParam("group_id", this.eventParams.optString("group_id")).addSingleParam("category_name", this.eventParams.optString("category_name")).addSingleParam("item_id", this.eventParams.optString("item_id")).addSingleParam("__demandId__", "100498").report();
        }
    }

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Shares straight to one channel without a dialog, with source pgc_video; displayMode keeps
     * its value from any earlier dialog.
     */
    public final void shareByPlatform(Article article, long groupId, int type, String tag) {
        this.shareStarted = true;
        this.article = article;
        this.sourceId = groupId;
        // 1: weixin moments, 2: weixin, 3: qq, 4: qzone
        if (type == 2) {
            shareWeixin(0, "pgc_video");
        } else if (type == 1) {
            shareWeixin(1, "pgc_video");
        } else if (type == 3) {
            shareQq(false);
        } else if (type == 4) {
            shareQq(true);
        }
        // Any other type shares nothing and reports nothing. For types 1 to 4 the event is
        // reported even when a platform filter took over the share.
        String channel = null;
        if (type == 2) {
            channel = "weixin";
        } else if (type == 1) {
            channel = "weixin_moments";
        } else if (type == 3) {
            channel = "qq";
        } else if (type == 4) {
            channel = "qzone";
        }
        if (channel != null) {
            EventShare share = new EventShare();
            share.setTargetType(ShareManager.getCurrentTargetTypeName());
            share.platform(channel);
            share.enter_from(this.enterFrom);
            share.position("");
            // Uses the stored article, so article must not be null for types 1 to 4.
            share.group_id(this.article.getGroupId() + "");
            share.categoryName(tag);
            share.item_id("0");
            share.log_pb(this.article.mLogPb);
            share.shareButtonPosition("4");
            share.content_type("pgc_video");
            share.report();
        }
    }

    /**
     * Articles with valid video info get SHARE_VIDEO_DETAIL and all others get SHARE; both modes
     * log under the same page names.
     */
    public final void shareArticle(Article article, long sourceId) {
        if (article != null) {
            if (article.isVideoInfoValid()) {
                showShareDialog(article, sourceId, DisplayMode.SHARE_VIDEO_DETAIL);
            } else {
                showShareDialog(article, sourceId, DisplayMode.SHARE);
            }
        }
    }
}
