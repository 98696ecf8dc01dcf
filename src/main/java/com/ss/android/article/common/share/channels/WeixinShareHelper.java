/*
 * Shares content through ShareBuilder to two targets chosen by shareChannel: 0 maps to builder
 * channel 2, and any other value maps to builder channel 1. Several checks treat 1 as the moments
 * case. One process-wide instance is kept. getInstance overwrites its channel on every call, and
 * handle may overwrite it again from params[0]. handle checks availability through the other
 * WeixinShareHelper and then dispatches on content type. Most per-type methods write the shared
 * share fields and then call sendShare, which reads them, so values from an earlier share remain
 * until overwritten or cleared by reset(). setExtra, setCallback, setAdId and setSource set state
 * that the next handle call uses.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareBasicInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareDetailInfo;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.info.ShareLink;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMediaInfo;
import com.ss.android.article.common.share.info.ShareSimpleInfo;
import com.ss.android.article.common.share.info.ShareSourceContent;
import com.ss.android.article.common.share.utils.ShareUtils;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeixinShareHelper extends ShareEventTracker<ShareContent>{
    /**
     * Passed to ShareImageBean by sendShare. It is set only by the article and live-media paths
     * and cleared by reset.
     */
    private boolean hasVideo;
    private String shareTitle;
    private String shareText;
    private String shareLink;
    /**
     * Starts as "" but reset sets it to null. The essay path never assigns it, so an essay share
     * sends whatever an earlier share or reset left here.
     */
    private String shareImageUrl = "";
    private boolean isSelfEntry;
    /**
     * Passed to the other helper's setUseTitle in sendShare. The constructor sets it true, and
     * every per-type method that uses sendShare overwrites it.
     */
    private boolean isArticle;
    /**
     * JSON object holding a "localUrl" entry, built by each sendShare-based path and passed to
     * setExtraJson.
     */
    private String shareExtraJson;
    private DiggBuryHelper shareCallback;
    /**
     * Last channel set by getInstance or by handle's params[0]. It persists on the singleton
     * across calls.
     */
    private int shareChannel = 0;
    private Context appContext;
    /**
     * Guards only the lazy creation of instance.
     */
    private static final Object lock = new Object();
    private static WeixinShareHelper instance = null;
    /**
     * Used only for the wenda title format in shareArticle. Set by setExtra and cleared by reset.
     */
    private String extraText;
    private int extraCount;
    /**
     * Set only by shareArticle. handle clears it at the start of each call, so other content types
     * send null.
     */
    private String miniProgramPath;
    private String shareSource;

    /**
     * Keeps the application context. If a main-process context exists and its package name differs
     * from the caller's, the main-process context is used instead.
     */
    private WeixinShareHelper(Context context) {
        appContext = context.getApplicationContext();
        if (MainProcessApp.getAppContext() != null && !TextUtils.equals(context.getPackageName(), MainProcessApp.getAppContext().getPackageName())) {
            appContext = MainProcessApp.getAppContext();
        }
        isArticle = true;
    }

    /**
     * Creation is synchronized, but the channel is written after the lock is released, on every
     * call, so the last caller's value is the one kept.
     */
    public static WeixinShareHelper getInstance(Context context, int shareChannel) {
        synchronized (lock) {
            if (instance == null) {
                instance = new WeixinShareHelper(context);
            }
        }
        instance.shareChannel = shareChannel;
        return instance;
    }


    /**
     * Passed with miniProgramPath to setMiniProgram in sendShare. reset sets it to "".
     */
    public void setSource(String source) {
        shareSource = source;
    }

    /**
     * Builds its own ShareBuilder and does not read or write the shared fields. On a non-zero
     * channel the summary is used as the title too. The URL gets the channel name "weixin" or
     * "weixin_moments" through buildShareUrl.
     */
    private boolean shareThread(ShareSourceContent thread, int shareChannel) {
        String channel;
        JSONObject localUrlExtraJson = new JSONObject();
        try {
            if (null != thread) {
                localUrlExtraJson.put("source", thread.getThreadId());
            }
        } catch (JSONException e) {
            // ignore
        }
        String link = thread.getShareUrl();
        String title = ShareUtils.getShareTitle(appContext, thread);
        String description = ShareUtils.getShareSummary(thread);
        String imageUrl = ShareUtils.getShareCoverUrl(thread);

        onShareEvent(thread, shareChannel);

        if (shareChannel == 0) {
            channel = "weixin";
            link = ShareUtils.buildShareUrl(link, channel, "weixin");
        } else {
            channel = "weixin_moments";
            link = ShareUtils.buildShareUrl(link, channel, "weixin_moments");
        }

        return new ShareBuilder(appContext, isShareEnabled())
                .setShareChannel(shareChannel == 0 ? 2 : 1)
                .setText(description)
                .setTitle(shareChannel != 0 ? description : title)
                .setTargetUrl(link)
                .setImage(new ShareImageBean(imageUrl, false))
                .share();
    }

    private boolean shareVolcanoLive(ShareMediaInfo volcanoLive, int shareChannel) {
        if (volcanoLive == null) {
            Logger.w("WeixinShareHelper", "shareVolcanoLive volcanoLive is null");
            return false;
        }

        hasVideo = true;
        isArticle = false;
        shareTitle = volcanoLive.getMediaUrl();
        shareText = volcanoLive.getMediaName();
        UrlBuilder urlBuilder = new UrlBuilder(volcanoLive.getMediaAvatar());
        urlBuilder.addParam("tt_from", shareChannel > 0 ? "weixin_moments" : "weixin");
        urlBuilder.addParam("utm_medium", "toutiao_android");
        urlBuilder.addParam("share_ht_uid", SpipeData.getInstance().getUserId());  //分享者信息
        urlBuilder.addParam("did", AppLog.getServerDeviceId());
        urlBuilder.addParam("utm_campaign", "client_share");
        shareLink = urlBuilder.build();
        shareImageUrl = volcanoLive.getMediaDesc();
        mType = 213;
        JSONObject jsonObject = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://huoshan");
            builder.addParam("room_id", volcanoLive.getMediaId());
            builder.addParam("gd_label", "weixin_app_message");
            jsonObject.put("localUrl", builder.build());
        } catch (Throwable e) {
            Logger.w("WeixinShareHelper", "volcanoLive exchange json err " + e);
        }
        shareExtraJson = jsonObject.toString();
        onShareEvent(volcanoLive, shareChannel);
        return sendShare(shareChannel);
    }


    /**
     * Sends whatever the shared fields currently hold. The other helper's singleton is first told
     * whether to use the title (isArticle) and whether this is the moments scene, which holds only
     * for channel exactly 1. So channel 2 goes out as builder channel 1 but not in the moments
     * scene.
     */
    private boolean sendShare(int shareChannel) {
        com.ss.android.article.share.wx.WeixinShareHelper helper = com.ss.android.article.share.wx.WeixinShareHelper.getInstance(appContext, isShareEnabled());
        helper.setUseTitle(isArticle);
        helper.setMomentsScene(shareChannel == 1);
        return new ShareBuilder(appContext, isShareEnabled())
                .setShareChannel(shareChannel == 0 ? 2 : 1)
                .setMiniProgram(miniProgramPath, shareSource)
                .setExtraJson(shareExtraJson)
                .setTargetUrl(shareLink)
                .setText(shareText)
                .setTitle(shareTitle)
                .setImage(new ShareImageBean(shareImageUrl, hasVideo))
                .share();
    }

    /**
     * The title is the R.string.y text, the text is getShareImageUrl and the link is
     * getShareImageSource. hasVideo and shareImageUrl are not assigned here. The digg callback
     * gets action 12 for moments and 11 otherwise, and only when the item is a SpipeItem.
     */
    private boolean shareEssay(ShareImageInfoProvider mItem, int shareChannel, DiggBuryHelper sharedCallback) {
        if (mItem == null) {
            Logger.w("WeixinShareHelper", "shareEssay essay is null");
            return false;
        }
        isArticle = false;
        shareTitle = appContext.getString(R.string.y);
        shareText = mItem.getShareImageUrl();
        boolean isMoments = shareChannel == 1;
        shareLink = mItem.getShareImageSource();

        JSONObject localUrlExtraJson = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://essay_detail");
            builder.addParam("groupid", mItem.getShareImageId());
            builder.addParam("gd_label", "weixin_app_message");
            localUrlExtraJson.put("localUrl", builder.build());
        } catch (JSONException e) {
            Logger.d("WeixinShareHelper", "essay exchange json err" + e.toString());
        }
        shareExtraJson = localUrlExtraJson.toString();

        if (sharedCallback != null && (mItem instanceof SpipeItem)) {
            int action = isMoments ? 12 : 11;
            sharedCallback.sendAction(action, (SpipeItem) mItem);

        }
        onShareEvent(mItem, shareChannel);

        return sendShare(shareChannel);
    }

    /**
     * isSelfEntry selects the R.string.tq template when the entry id equals the logged-in PGC
     * media id, and R.string.tr otherwise. The chosen template is filled with name, description
     * and share URL in that order. The entry id is sent as both entry_id and media_id in the
     * localUrl.
     */
    private boolean shareEntryItem(ShareIdItem entryItem, int shareChannel) {
        if (entryItem == null) {
            Logger.w("WeixinShareHelper", "shareEntryItem entryItem is null");
            return false;
        }
        isArticle = false;
        shareTitle = appContext.getString(R.string.y);
        isSelfEntry = SpipeData.getInstance().getPgcMediaId() == entryItem.getId();
        String name = entryItem.getName() != null ? entryItem.getName() : null;
        String description = entryItem.getDescription() != null ? entryItem.getDescription() : null;
        String shareUrl = entryItem.getShareUrl() != null ? entryItem.getShareUrl() : null;
        String formatString = isSelfEntry ? appContext.getString(R.string.tq) : appContext.getString(R.string.tr);
        shareText = String.format(formatString, name, description, shareUrl);
        shareLink = entryItem.getShareUrl();
        shareImageUrl = entryItem.getIconUrl();

        JSONObject localUrlExtraJson = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://media_account");
            builder.addParam("entry_id", entryItem.getId());
            builder.addParam("media_id", entryItem.getId());
            builder.addParam("gd_label", "weixin_app_message");
            localUrlExtraJson.put("localUrl", builder.build());
        } catch (JSONException e) {
            if (Logger.debug()) {
                Logger.d("WeixinShareHelper", "entryItem exchange json err" + e.toString());
            }
        }
        shareExtraJson = localUrlExtraJson.toString();
        onShareEvent(entryItem, shareChannel);
        return sendShare(shareChannel);
    }

    /**
     * Both branches set mType to 203. For display types 200 and 201 the title is the R.string.y
     * text and the text is "extra: channel", e.g. extra "news" and channel "hi" give "news: hi". A
     * null extra is replaced by the R.string.y text, and a null channel makes the whole text the
     * R.string.y text. For other display types, extra and channel become title and text directly.
     */
    private boolean shareUpdateItem(ShareDetailInfo updateItem, int shareChannel) {
        if (updateItem == null) {
            Logger.w("WeixinShareHelper", "shareUpdateItem updateItem is null");
            return false;

        }

        if ((updateItem.getShareDisplayType() == 200 || updateItem.getShareDisplayType() == 201)) {
            shareTitle = appContext.getString(R.string.y);
            String str = updateItem.getShareExtra() == null ? appContext.getString(R.string.y) : updateItem.getShareExtra();
            shareText = updateItem.getShareChannel() == null ? appContext.getString(R.string.y) : str + ": " + updateItem.getShareChannel();
            mType = 203;
        } else {
            shareTitle = updateItem.getShareExtra() == null ? appContext.getString(R.string.y) : updateItem.getShareExtra();
            shareText = updateItem.getShareChannel() == null ? appContext.getString(R.string.y) : updateItem.getShareChannel();
            mType = 203;
        }
        shareLink = updateItem.getShareUrl();

        isArticle = false;
        // Uses the first image in the list. With no images, an ImageInfo is built from the
        // description, and getShareImageUrl derives the URL from it.
        ImageInfo image = updateItem.getShareImageList() != null && updateItem.getShareImageList().size() > 0 ? (ImageInfo) updateItem.getShareImageList().get(0) : null;
        if (image == null) {
            String description = updateItem.getShareDescription() != null ? updateItem.getShareDescription() : null;
            image = new ImageInfo(description, null);
        }
        shareImageUrl = ShareUtils.getShareImageUrl(image, true);

        JSONObject localUrlExtraJson = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://talk");
            builder.addParam("id", updateItem.getShareOwnerId());
            builder.addParam("gd_label", "weixin_app_message");
            localUrlExtraJson.put("localUrl", builder.build());
        } catch (JSONException e) {
            Logger.w("WeixinShareHelper", "updateItem exchange json err" + e.toString());
        }
        shareExtraJson = localUrlExtraJson.toString();
        onShareEvent(updateItem, shareChannel);

        return sendShare(shareChannel);
    }

    /**
     * The title is the link icon, or the R.string.y text when the icon is empty. For channel 1 the
     * title is replaced by the link title. The image URL is getShareLinkDesc and the localUrl id
     * is getShareLinkTime.
     */
    private boolean shareForum(ShareLinkInfo forumItem, int shareChannel) {
        if (null == forumItem) {
            Logger.w("WeixinShareHelper", "shareForum forumItem is null");
            return false;
        }
        isArticle = false;
        shareTitle = StringUtils.isEmpty(forumItem.getShareLinkIcon()) ? appContext.getString(R.string.y) : forumItem.getShareLinkIcon();
        shareText = forumItem.getShareLinkTitle();
        shareTitle = shareChannel == 1 ? shareText : shareTitle;
        shareLink = forumItem.getShareUrl();
        shareImageUrl = forumItem.getShareLinkDesc();

        JSONObject localUrlExtraJson = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://forum");
            builder.addParam("id", forumItem.getShareLinkTime());
            builder.addParam("gd_label", "weixin_app_message");
            localUrlExtraJson.put("localUrl", builder.build());
        } catch (Throwable e) {
            Logger.w("WeixinShareHelper", "forum exchange json err " + e);
        }
        shareExtraJson = localUrlExtraJson.toString();
        onShareEvent(forumItem, shareChannel);
        return sendShare(shareChannel);
    }

    /**
     * hasVideo is true when the video id is non-empty or the item reports a video. In wenda mode
     * (set by setExtra) the title is R.string.a6h filled with title, extraText and extraCount.
     * Otherwise a PGC name is prefixed, e.g. "Daily" and "News" give "【Daily】News". The channel
     * name is passed twice to getShareUrlWithFrom.
     */
    private boolean shareArticle(ArticleShareInfo mItem, int shareChannel, DiggBuryHelper sharedCallback) {
        if (mItem == null) {
            Logger.w("WeixinShareHelper", "shareArticle article is null");
            return false;
        }
        hasVideo = !StringUtils.isEmpty(mItem.getMVid()) || mItem.hasVideo();
        isArticle = true;
        shareTitle = mItem.getTitle();
        if (mIsWenda) {
            shareTitle = appContext.getString(R.string.a6h, shareTitle, extraText, extraCount);
        }else if(!StringUtils.isEmpty(mItem.getPgcName())){
            shareTitle = "【" + mItem.getPgcName() + "】" + shareTitle;
        }
        boolean isMoments = shareChannel == 1;
        String channelName = isMoments ? "weixin_moments" : "weixin";
        shareLink = mItem.getShareUrlWithFrom(channelName, channelName);
        shareText = mItem.getAbstract();
        shareImageUrl = ShareUtils.getShareImageUrl(mItem, true);
        miniProgramPath = mItem.getMiniProgramPath();

        JSONObject jsonObject = new JSONObject();
        try {
            UrlBuilder builder = new UrlBuilder("sslocal://detail");
            builder.addParam("groupid", mItem.getGroupId());
            builder.addParam("item_id", mItem.getItemId());
            builder.addParam("aggr_type", mItem.getAggrType());
            builder.addParam("gd_label", "weixin_app_message");
            jsonObject.put("localUrl", builder.build());
        } catch (JSONException e) {
            Logger.w("WeixinShareHelper", "create Json execption" + e.toString());
        }

        shareExtraJson = jsonObject.toString();
        int action = isMoments ? 12 : 11;
        // The digg callback receives mAdId from setAdId together with action 12 for moments or 11
        // otherwise.
        if (sharedCallback != null && (mItem instanceof SpipeItem)) {
            sharedCallback.sendActionWithTime(action, (SpipeItem) mItem, mAdId);
        }

        onShareEvent(mItem, shareChannel);
        // The stats object is handed to the other helper's static sharedCallback after
        // onShareEvent, with its event name replaced by the wenda event name in wenda mode.
        if (mIsWenda) {
            sStats.eventName = mItem.getWendaEventName();
        }
        com.ss.android.article.share.wx.WeixinShareHelper.sharedCallback = sStats;

        return sendShare(shareChannel);
    }

    /**
     * Read by shareArticle when reporting the share action; cleared by reset.
     */
    @Override
    public void setAdId(long adId) {
        mAdId = adId;
    }

    @Override
    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * Turns on wenda mode for the next article shares until reset clears it.
     */
    public void setExtra(String extraText, int extraCount) {
        this.mIsWenda = true;
        this.extraText = extraText;
        this.extraCount = extraCount;
    }


    /**
     * Used by the article and essay paths to report the share action; cleared by reset.
     */
    public void setCallback(DiggBuryHelper callback) {
        shareCallback = callback;
    }

    /**
     * Clears per-share state so the next share does not reuse it. isArticle becomes false here
     * although the constructor starts it as true. The other helper's static callback is cleared as
     * well.
     */
    public void reset() {
        mAdId = 0;
        mType = 0;
        mExtra = null;
        shareCallback = null;

        isSelfEntry = false;
        hasVideo = false;
        isArticle = false;

        shareTitle = null;
        shareText = null;
        shareLink = null;
        shareImageUrl = null;
        shareExtraJson = null;

        mIsWenda = false;
        extraText = "";
        extraCount = 0;

        shareSource = "";

        com.ss.android.article.share.wx.WeixinShareHelper.getInstance(appContext, isShareEnabled());
        com.ss.android.article.share.wx.WeixinShareHelper.clearSharedCallback();
    }


    /**
     * An Integer in params[0] replaces the stored channel and persists for later calls. Returns
     * false with no context or no matching type. When the other helper reports the service
     * unavailable, a toast with R.string.a1n is shown and false is returned.
     */
    @Override
    public boolean handle(Object shareContent, Object... params) {
        ShareContent share = shareContent instanceof ShareContent ? (ShareContent) shareContent : null;
        if (params.length > 0 && params[0] instanceof Integer) {
            shareChannel = (int) params[0];
        }
        boolean success = false;

        if (appContext != null) {
            boolean isWeixinAvailable = com.ss.android.article.share.wx.WeixinShareHelper.getInstance(appContext, isShareEnabled()).isAvailable();
            if (isWeixinAvailable) {
                miniProgramPath = null;
                // Branch order decides the path. ArticleShareInfo is checked first, and any
                // ShareLinkInfo, including one that is also a ShareSimpleInfo, goes to shareForum
                // before the ShareSimpleInfo branch is reached.
                if (share instanceof ArticleShareInfo) {
                    success = shareArticle((ArticleShareInfo) share, shareChannel, shareCallback);
                } else if (share instanceof ShareLinkInfo) {
                    success = shareForum((ShareLinkInfo) share, shareChannel);
                } else if (share instanceof ShareDetailInfo) {
                    success = shareUpdateItem((ShareDetailInfo) share, shareChannel);
                } else if (share instanceof ShareIdItem) {
                    success = shareEntryItem((ShareIdItem) share, shareChannel);
                } else if (share instanceof ShareImageInfoProvider) {
                    success = shareEssay((ShareImageInfoProvider) share, shareChannel, shareCallback);
                } else if (share instanceof ShareMediaInfo) {
                    success = shareVolcanoLive((ShareMediaInfo) share, shareChannel);
                } else if (share instanceof ShareSourceContent) {
                    success = shareThread((ShareSourceContent) share, shareChannel);
                } else if (share instanceof ShareLink) {
                    ShareLink link = (ShareLink) share;
                    String path = link.getLinkUrl();
                    String title = link.getLinkTitle();
                    // For channel 1 the title is also used as the text; otherwise the link
                    // description is.
                    String content = shareChannel == 1 ? title : link.getLinkDesc();
                    String imagePath = link.getLinkImage();

                    String shareUrl;

                    if (shareChannel == 1) {
                        shareUrl = ShareUtils.buildShareUrl(path, "weixin_moments", "weixin_moments");
                    } else {
                        shareUrl = ShareUtils.buildShareUrl(path, "weixin", "weixin");
                    }

                    onShareEvent(link, shareChannel);

                    success = new ShareBuilder(appContext, isShareEnabled())
                            .setShareChannel(shareChannel == 0 ? 2 : 1)
                            .setText(content)
                            .setTitle(title)
                            .setTargetUrl(shareUrl)
                            .setImage(new ShareImageBean(imagePath, false))
                            .share();
                } else if (share instanceof ShareBasicInfo) {
                    // The title falls back from the share title to the channel name to the
                    // R.string.y text, and empty text becomes "". This path passes false instead
                    // of isShareEnabled to ShareBuilder, and on a non-zero channel it uses the
                    // text as the title.
                    ShareBasicInfo shareFileInfo = (ShareBasicInfo) share;

                    String shareUrl = shareFileInfo.getShareUrl();
                    String title;
                    String content;
                    String imagePath;
                    if (!StringUtils.isEmpty(shareFileInfo.getShareTitle())) {
                        title = shareFileInfo.getShareTitle();
                    } else {
                        title = shareFileInfo.getShareChannelName();
                        if (StringUtils.isEmpty(title)) {
                            title = appContext.getString(R.string.y);
                        }
                    }

                    if (!StringUtils.isEmpty(shareFileInfo.getShareText())) {
                        content = shareFileInfo.getShareText();
                    } else {
                        content = "";
                    }

                    imagePath = shareFileInfo.getShareIconUrl();

                    onShareEvent(shareFileInfo, shareChannel);

                    success = new ShareBuilder(appContext, false)
                            .setShareChannel(shareChannel == 0 ? 2 : 1)
                            .setText(content)
                            .setTitle(shareChannel != 0 ? content : title)
                            .setTargetUrl(shareUrl)
                            .setImage(new ShareImageBean(imagePath, false))
                            .share();
                } else if (share instanceof ShareSimpleInfo) {

                    ShareSimpleInfo shareInfo = (ShareSimpleInfo) share;
                    String path = shareInfo.getShareUrl();
                    String title;
                    String content;
                    String imagePath;

                    if (!StringUtils.isEmpty(shareInfo.getTitle())) {
                        title = shareInfo.getTitle();
                    } else {
                        title = appContext.getString(R.string.y);
                    }

                    content = shareInfo.getContent();

                    imagePath = shareInfo.getImageUrl();

                    // Clears both the other helper's static stats callback and sStats before
                    // sharing, so this share carries no stats callback. On a non-zero channel the
                    // content is used as the title.
                    com.ss.android.article.share.wx.WeixinShareHelper.sharedCallback = null;
                    sStats = null;

                    success = new ShareBuilder(appContext, false)
                            .setShareChannel(shareChannel == 0 ? 2 : 1)
                            .setText(content)
                            .setTitle(shareChannel == 0 ? title : content)
                            .setTargetUrl(path)
                            .setImage(new ShareImageBean(imagePath, false))
                            .share();
                }


            } else {
                ToastUtils.showToastMsg(appContext, appContext.getString(R.string.a1n));
            }
        }

        return success;
    }


    /**
     * Enabled when the sharedExtendedObjectEnabled setting is above zero. The result is passed to
     * ShareBuilder and to the other helper's getInstance.
     */
    private boolean isShareEnabled() {
        return AppSettings2.getInstance(appContext).sharedExtendedObjectEnabled.value.intValue() > 0;
    }

    /**
     * Only 0 maps to "share_weixin"; every other value, including 2, maps to
     * "share_weixin_moments".
     */
    public static String getShareChannelTag(int shareChannel) {
        if (shareChannel == 0) {
            return "share_weixin";
        } else {
            return "share_weixin_moments";
        }
    }


}
