/*
 * Builds QQ or Qzone share requests from many kinds of share content and sends them through
 * ShareBuilder, recording a share event for most of them. shareContent, reached through handle,
 * first checks the context and QQ SSO support. It then picks one branch by the content's runtime
 * type; each branch works out a target URL, an app name, a text and an optional image and passes
 * them to sendShare. The shareToQzone flag, set by setShareToQzone or by QzoneShareHandler, picks
 * channel 4 instead of 3 at send time. shareType is the value passed to onShareEvent.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareDetailInfo;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.info.ShareInfoContent;
import com.ss.android.article.common.share.info.ShareLink;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMediaInfo;
import com.ss.android.article.common.share.info.ShareSourceContent;
import com.ss.android.article.common.share.utils.ShareUtils;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.image.model.ImageUrl;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ分享Handler
 * 职责:
 * 1.构造qq分享的内容
 * 2.调用qq分享接口
 * 3.打点
 */

public class QqShareHandler extends ShareEventTracker<ShareContent> {
    /**
     * Fallback cover image, used when a branch wants an image but finds none.
     */
    private static final String SHARE_POST_IMAGE = "http://cdn.example/medium/6399/2275149767";

    private Context context;
    private String source;
    /**
     * Optional. When it is set, ArticleShareInfo, ShareImageInfoProvider and ShareInfoContent
     * items that are also SpipeItem instances are reported with action 15 before the send.
     */
    private DiggBuryHelper listener;
    /**
     * App name that several branches send as the share title. It stays empty when the constructor
     * got a null context.
     */
    private String defaultTitle = "";
    /**
     * Set only by the ShareIdItem branch: true when the item id equals the logged-in PGC media id.
     * It selects the format string for that branch's title.
     */
    private boolean isSelf = false;

    /**
     * Read by sendShare on every send: true sends on channel 4, false on channel 3.
     */
    protected boolean shareToQzone = false;
    /**
     * Share type passed to onShareEvent: 3 here, overwritten to 4 by QzoneShareHandler.
     */
    protected int shareType = 3;
    public static String TAG = "CommonQQShareHelper";

    /**
     * With a null context, defaultTitle stays empty and shareContent returns false before any
     * branch runs.
     */
    public QqShareHandler(Context context) {
        this.context = context;
        if(this.context != null) {
            defaultTitle = this.context.getString(R.string.y);
        }
    }

    @Override
    public final boolean handle(Object content, Object[] params) {
        return shareContent((ShareContent) content);
    }

    /**
     * Sends one share and returns what ShareBuilder.share returns. The title argument goes in as
     * the text and appName goes in as the title. postImage replaces imageUrl only when imageUrl is
     * empty and postImage is not. For example, imageUrl null with postImage set sends postImage;
     * if both are empty, the empty imageUrl is sent.
     */
    private boolean sendShare(String shareUrl, String appName, String title, String imageUrl, String postImage) {
        // 没有配图时使用备用图片
        String shareImageStr = imageUrl;
        if (TextUtils.isEmpty(shareImageStr) && !TextUtils.isEmpty(postImage)) {
            shareImageStr = postImage;
        }

        ShareBuilder shareArticleHelper = new ShareBuilder(context)
                .setText(title).setTitle(appName).setTargetUrl(shareUrl)
                .setImage(new ShareImageBean(shareImageStr, false));
        boolean share = false;
        if (shareToQzone) {
            shareArticleHelper.setShareChannel(4);
        } else {
            shareArticleHelper.setShareChannel(3);
        }
        share = shareArticleHelper.share();

        return share;

    }


    /**
     * Shares ShareSourceContent. The URL gets mobile_qq tracking through buildShareUrl, and the
     * app name, title and cover all come from ShareUtils. An empty cover falls back to
     * SHARE_POST_IMAGE, and the share event is recorded before sending.
     */
    private boolean shareWithSource(ShareSourceContent info) {
        boolean shareSuccess = false;

        JSONObject extra = new JSONObject();
        if (info != null) {
            try {
                extra.put("source", info.getSource());
            } catch (JSONException e) {
            }
        }

        String title;
        String imageUrl;
        String url = info.getShareUrl();
        String appName = ShareUtils.getShareAppName(context, info);
        title = ShareUtils.getShareTitle(context, info);
        imageUrl = ShareUtils.getShareCoverUrl(info);
        String shareUrlWithfrom = buildShareUrl(url, "mobile_qq", "mobile_qq");
        context.getString(R.string.y);
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = SHARE_POST_IMAGE;
        }
        onShareEvent(info, shareType);
        shareSuccess = sendShare(shareUrlWithfrom, appName, title, imageUrl, null);

        return shareSuccess;
    }


    public final void setSource(String source) {
        this.source = source;
    }


    public final void setListener(DiggBuryHelper listener) {
        this.listener = listener;
    }

    /**
     * Adds tracking parameters to url and returns an empty string when url is empty. Example: url
     * u with shareType and category both mobile_qq gives u with tt_from=mobile_qq,
     * utm_source=mobile_qq, utm_medium=toutiao_android and utm_campaign=client_share, in that
     * order. wxshare_count=1 is added first, but only for weixin or weixin_moments.
     */
    private static String buildShareUrl(String url, String shareType, String category) {

        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(url) || StringUtils.isEmpty(url)) {
            return "";
        }

        UrlBuilder builder = new UrlBuilder(url);
        if (!StringUtils.isEmpty(shareType)) {
            if ("weixin".equals(shareType) || "weixin_moments".equals(shareType)) {
                builder.addParam("wxshare_count", 1);
            }
            builder.addParam("tt_from", shareType);
        }
        if (!StringUtils.isEmpty(category)) {
            builder.addParam("utm_source", category);
        }
        builder.addParam("utm_medium", "toutiao_android");
        builder.addParam("utm_campaign", "client_share");
        return builder.build();
    }

    /**
     * The instanceof checks run in the order written, so content that implements several of these
     * types takes the first branch that matches. Returns false for a null context or content, when
     * QQ SSO is unsupported (after showing a toast), or when no branch matches.
     */
    public final boolean shareContent(ShareContent shareInfo) {
        if (context == null || shareInfo == null) {
            Logger.w(TAG, "parameters is null for shareQQ");
            return false;
        }

        if (!QzoneShareHelper.isQqSsoSupported(context)) {
            ToastUtils.showToastMsg(this.context, this.context.getString(R.string.a1e));
            return false;
        }

        if(shareInfo instanceof ArticleShareInfo) {
            ArticleShareInfo info = (ArticleShareInfo)shareInfo;

            boolean shareSuccess = false;
            if (context != null && info != null) {

                if (listener != null) {
                    // Only items that are also SpipeItem are reported, with action 15 and mAdId.
                    if (info instanceof SpipeItem) {
                        listener.sendActionWithTime(15, (SpipeItem)info, mAdId);
                    }
                }

                // The article builds its own tracked URL here instead of going through
                // buildShareUrl.
                String shareUrlWithfrom = info.getShareUrlWithFrom("mobile_qq", "mobile_qq");
                String title;
                String image = null;
                String appName;
                appName = defaultTitle;
                title = info.getTitle();
                // An image is attached only when getUseImage4QQShare is positive; otherwise image
                // stays null and the share goes without one. The search order is the middle image,
                // then the first list image with a non-empty URL, then the large image, then
                // SHARE_POST_IMAGE.
                if (info.getUseImage4QQShare() > 0){
                    if(info != null) {
                        image = ImageInfo.getUrlFromImageInfo(info.getMiddleImage(), false);
                        if (StringUtils.isEmpty(image) && info.getImageInfoList() != null && info.getImageInfoList().size() > 0){
                            for(ImageInfo item : info.getImageInfoList()) {
                                image = ImageInfo.getUrlFromImageInfo(item, false);
                                if(!StringUtils.isEmpty(image)) {
                                    break;
                                }
                            }

                        }
                        if (StringUtils.isEmpty(image)) {
                            image = ImageInfo.getUrlFromImageInfo(info.getLargeImage(), false);
                        }
                    }

                    if (StringUtils.isEmpty(image)) {
                        image = SHARE_POST_IMAGE;
                    }
                }
                onShareEvent(info, shareType);
                shareSuccess = sendShare(shareUrlWithfrom, appName, title, image, null);
            }

            return shareSuccess;
        } else if(shareInfo instanceof ShareLinkInfo) {
            ShareLinkInfo info = (ShareLinkInfo)shareInfo;

            boolean shareSuccess = false;
            // A link share needs both a title and a URL. If either is empty, it returns false
            // without tracking or sending.
            if (context == null || info == null || StringUtils.isEmpty(info.getShareLinkTitle()) ||
                    StringUtils.isEmpty(info.getShareUrl())) {
                return false;
            }
            String title;
            String image = null;
            String url = info.getShareUrl();
            String shareUrlWithfrom = buildShareUrl(url, "mobile_qq", "mobile_qq");
            String appName;
            appName = defaultTitle;
            title = info.getShareLinkTitle();

            // For links with a positive type, the description field is treated as an image URL and
            // resolved through ImageInfo, falling back to SHARE_POST_IMAGE.
            if (info.getShareLinkType() > 0 && !StringUtils.isEmpty(info.getShareLinkDesc())) {
                image = info.getShareLinkDesc();
                image = ImageInfo.getUrlFromImageInfo(new ImageInfo(image, null), true);
                if (StringUtils.isEmpty(image)) {
                    image = SHARE_POST_IMAGE;
                }
            }
            onShareEvent(info, shareType);
            shareSuccess = sendShare(shareUrlWithfrom, appName, title, image, null);

            return shareSuccess;
        } else  if(shareInfo instanceof ShareDetailInfo) {
            ShareDetailInfo info = (ShareDetailInfo)shareInfo;

            boolean shareSuccess = false;

            if (context == null || info == null || StringUtils.isEmpty(info.getShareUrl())) {
                return false;
            }

            if(!QzoneShareHelper.isQqSsoSupported(context)) {
                com.bytedance.common.utility.UIUtils.displayToastWithIcon(context, R.drawable.yl, R.string.a1e);
                return false;
            }
            // For detail info, the channel string is sent as the share text in place of a title.
            String quetion = info.getShareChannel();

            String image = null;
            String url = info.getShareUrl();
            String shareUrlWithfrom = buildShareUrl(url, "mobile_qq", "mobile_qq");
            String appName;
            String postImage;

            appName = context.getString(R.string.y);

            // 优先取第一张图片的地址，没有时使用备用图片地址
            if (info == null) {
                postImage = null;
            } else {
                List<ImageUrl> urlList;
                // postImage is the first URL of the first shared image. When there is none, it
                // falls back to the share description. It is used as an image only when the share
                // style is positive.
                if (info.getShareImageList() != null && info.getShareImageList().size() > 0
                        && (urlList = ImageInfo.extractImageUrlList(null,
                        ((ImageInfo) info.getShareImageList().get(0)).mUrlList)) != null && urlList.size() > 0) {
                    postImage = urlList.get(0).url;
                } else {
                    postImage = null;
                }
                if (StringUtils.isEmpty(postImage)) {
                    postImage = info.getShareDescription();
                }
            }
            if (info.getShareStyle() > 0 && !StringUtils.isEmpty(postImage)) {
                image = ImageInfo.getUrlFromImageInfo(new ImageInfo(postImage, null), true);
                if (StringUtils.isEmpty(image)) {
                    image = SHARE_POST_IMAGE;
                }
            }
            onShareEvent(info, shareType);
            shareSuccess = sendShare(shareUrlWithfrom, appName, quetion, image, null);

            return shareSuccess;
        } else if(shareInfo instanceof ShareIdItem) {
            ShareIdItem info = (ShareIdItem) shareInfo;
            String title;
            String image = null;
            boolean shareSuccess = false;

            if (info == null) {
                return false;
            }
            // This comparison decides between format tq and format tr. Each format is filled with
            // the name, the description and the URL, in that order.
            isSelf = SpipeData.getInstance().getPgcMediaId() == info.getId();

            String shareUrl = info.getShareUrl();
            String appName = defaultTitle;
            if (info == null) {
                title = "";
            } else {
                String name = info.getName() != null ? info.getName() : null;
                String description = info.getDescription() != null ? info.getDescription() : null;
                String url = info.getShareUrl() != null ? info.getShareUrl() : null;
                title = String.format(isSelf ? context.getString(R.string.tq) : context.getString(R.string.tr),
                        name, description, url);
            }
            // The icon becomes the image only when getUseImage4QQShare is positive and the icon
            // URL is not empty; SHARE_POST_IMAGE is used if it resolves to empty.
            if (info.getUseImage4QQShare() > 0) {
                if(!StringUtils.isEmpty(info.getIconUrl())) {
                    image = info.getIconUrl();
                    image = ImageInfo.getUrlFromImageInfo(new ImageInfo(image, null), true);
                    if (StringUtils.isEmpty(image)) {
                        image = SHARE_POST_IMAGE;
                    }
                }
            }
            onShareEvent(info, shareType);
            // Unlike the other branches, the raw share URL is sent with no tracking parameters
            // added.
            shareSuccess = sendShare(shareUrl, appName, title, image, null);

            return shareSuccess;
        } else if(shareInfo instanceof ShareImageInfoProvider) {
            ShareImageInfoProvider info = (ShareImageInfoProvider)shareInfo;

            if (info == null) {
                return false;
            }
            String title, image = null;
            boolean shareSuccess = false;
            // For image providers, the image source is the target URL and the image URL is the
            // text. An image is attached only for a positive type, preferring the full image, then
            // the thumbnail, then SHARE_POST_IMAGE.
            String url = info.getShareImageSource();
            String appName = context.getString(R.string.y);
            title = info.getShareImageUrl();
            if (info.getShareImageType() > 0) {
                if(info != null) {
                    image = ImageInfo.getUrlFromImageInfo(info.getShareImage(), false);
                    if (StringUtils.isEmpty(image)) {
                        image = ImageInfo.getUrlFromImageInfo(info.getShareThumbnail(), false);
                    }
                }

                if (StringUtils.isEmpty(image)) {
                    image = SHARE_POST_IMAGE;
                }
            }
            if (listener != null) {
                if (info instanceof SpipeItem) {
                    // Reported with action 15 but without the ad id used in the article branch.
                    listener.sendAction(15, (SpipeItem)info);
                }
            }
            onShareEvent(info, shareType);
            shareSuccess = sendShare(url, appName, title, image, null);
            return shareSuccess;
        } else if(shareInfo instanceof ShareInfoContent) {
            ShareInfoContent info = (ShareInfoContent)shareInfo;
            if (info == null) {
                return false;
            }
            if (listener != null) {
                if (info instanceof SpipeItem) {
                    listener.sendAction(15, (SpipeItem)info);
                }
            }
            // ShareInfoContent supplies every field itself and is sent without an onShareEvent
            // call. Its post image is used only when its cover is empty.
            return sendShare(info.getTargetUrl(), info.getAppName(), info.getContentTitle(),
                    info.getCoverImageUrl(), info.getPostImageUrl());
        } else if(shareInfo instanceof ShareSourceContent) {
            return shareWithSource((ShareSourceContent) shareInfo);
        } else if(shareInfo instanceof ShareMediaInfo) {
            // The avatar is sent as the target URL, the media URL as the app name, and the name as
            // the text. The description is used as the cover image, or SHARE_POST_IMAGE when it is
            // empty.
            ShareMediaInfo info = (ShareMediaInfo)shareInfo;
            String avatar = info.getMediaAvatar();
            String url = info.getMediaUrl();
            String title = info.getMediaName();
            String description = info.getMediaDesc();
            UrlBuilder builder = new UrlBuilder(avatar);
            builder.addParam("tt_from", "mobile_qq");
            ShareUtils.addUtmParams(builder);
            String coverImage = StringUtils.isEmpty(description) ? SHARE_POST_IMAGE : description;
            onShareEvent(info, shareType);
            return sendShare(avatar, url, title, coverImage, null);
        } else if(shareInfo instanceof ShareLink) {
            ShareLink info = (ShareLink)shareInfo;
            String shareUrl = info.getShareUrl();
            String shareWithFrom = buildShareUrl(shareUrl, "mobile_qq", "mobile_qq");
            context.getString(R.string.y);
            // ShareLink sends with its own app name and without an onShareEvent call; an empty
            // link image falls back to SHARE_POST_IMAGE.
            String coverImage = StringUtils.isEmpty(info.getLinkImageUrl()) ? SHARE_POST_IMAGE : info.getLinkImageUrl();

            return sendShare(shareWithFrom, info.getLinkAppName(), info.getLinkTitle(), coverImage, null);
        }

        return false;
    }

    /**
     * Takes effect at the next sendShare. shareType is not changed, so onShareEvent still receives
     * 3 unless a subclass set something else.
     */
    public final void setShareToQzone(boolean shareToQzone) {
        this.shareToQzone = shareToQzone;
    }
}
