/*
 * Shares content through ShareBuilder, choosing one of several paths from the runtime type of the
 * content passed to handle. handle tests the content against a fixed chain of instanceof checks,
 * so the branch order decides where an object implementing several of these interfaces ends up.
 * Every path starts from buildShare, which fixes channel 8 and sets title, text, target URL and a
 * UtmMedia, and then ends with share(), whose result is returned. The repost helpers add a
 * UtmMedia with forward_type and forward_id, mark the share as forwarded and send it to
 * WeiboShareActivity, while repostUser tags media_id and marks it as UGC.
 */
package com.ss.android.article.common.share.channels;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.share.tracker.ShareEventTracker;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareBasicInfo;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareImageInfoProvider;
import com.ss.android.article.common.share.info.ShareLink;
import com.ss.android.article.common.share.info.ShareLinkInfo;
import com.ss.android.article.common.share.info.ShareMediaInfo;
import com.ss.android.article.common.share.info.ShareSimpleInfo;
import com.ss.android.article.common.share.info.ShareSourceContent;
import com.ss.android.article.common.share.info.ShareTitleProvider;
import com.ss.android.article.common.share.info.ShareWebInfo;
import com.ss.android.article.common.share.utils.ShareForwardTypes;
import com.ss.android.article.common.share.utils.CountFormatter;
import com.ss.android.article.common.share.utils.ShareUtils;
import com.ss.android.article.base.feature.share.RepostActivity;
import com.ss.android.article.share.activity.WeiboShareActivity;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.entity.ShareItemIdInfo;
import com.ss.android.article.share.entity.UtmMedia;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.common.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboShareHelper extends ShareEventTracker<ShareContent>  {
    /**
     * Context used to build every ShareBuilder and to read string resources; when it is null,
     * handle shares nothing.
     */
    private Context appContext;
    private boolean isSelfItem;
    /**
     * Required by the article and media branches, and supplies the share template text for media;
     * when it is null, those content types fall through to the later checks.
     */
    private ShareTitleProvider delegate;

    public WeiboShareHelper(Context context, ShareTitleProvider delegate) {
        this.appContext = context;
        this.delegate = delegate;
    }

    /**
     * Returns false when there is no context, when the content is not a ShareContent, or when no
     * branch matches. A Long in params[0] becomes the ad id of an article share.
     */
    @Override
    public boolean handle(Object shareContent, Object... params) {
        ShareContent share = shareContent instanceof ShareContent ? (ShareContent) shareContent : null;
        if (appContext == null||share == null) {
            return false;
        }
        boolean success = false;

        // The article branch is taken only when a delegate is set; otherwise an ArticleShareInfo
        // is tested against the remaining branches.
        if (share instanceof ArticleShareInfo && delegate != null) {
            ArticleShareInfo articleShareInfo = (ArticleShareInfo) share;
            String title = articleShareInfo.getTitle();
            String url = null;
            String urlList = null;
            // The image is chosen in a fixed order: large image, then the first entry of the image
            // list, then the middle image. Each later source is read only while url is still
            // empty. For example, with no large image and a list of two images, the first list
            // entry's mUri and mUrlList are used and the middle image is ignored.
            if (articleShareInfo.getLargeImage() == null
                    || StringUtils.isEmpty(articleShareInfo.getLargeImage().mUri)) {
                // do nothing
            } else {
                url = articleShareInfo.getLargeImage().mUri;
                urlList = articleShareInfo.getLargeImage().mUrlList;
            }
            if (StringUtils.isEmpty(url) && articleShareInfo.getImageInfoList() != null && articleShareInfo.getImageInfoList().size() > 0) {
                url = ((ImageInfo) articleShareInfo.getImageInfoList().get(0)).mUri;
                urlList = ((ImageInfo) articleShareInfo.getImageInfoList().get(0)).mUrlList;
            }
            if (StringUtils.isEmpty(url) && articleShareInfo.getMiddleImage() != null) {
                url = articleShareInfo.getMiddleImage().mUri;
                urlList = articleShareInfo.getMiddleImage().mUrlList;
            }
            // When the chosen URI is not a valid URL, the first object's "url" in the JSON url
            // list replaces it. Malformed JSON or an empty array throws JSONException, which
            // leaves url as the URI, so hasImage only tests that url is non-empty.
            if (!UrlUtils.isValidUrl(url) && !TextUtils.isEmpty(urlList)) {
                try {
                    JSONArray urls = new JSONArray(urlList);
                    url = ((JSONObject) urls.get(0)).getString("url");
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            boolean hasImage = !StringUtils.isEmpty(url);
            // "sinaweibo" becomes the utm_source, and the article title is used as both the text
            // and the title.
            ShareBuilder shareBuilder = buildShare("sinaweibo",
                    title, null, articleShareInfo.getTitle(),
                    share.getShareUrl());
            if (hasImage) {
                shareBuilder.setImage(new ShareImageBean(url, false));
            }
            // Item ids are attached only when the content is also a SpipeItem.
            if (share instanceof SpipeItem) {
                ShareItemIdInfo shareItemIdInfo = new ShareItemIdInfo((SpipeItem) share);
                if (params.length > 0 && params[0] instanceof Long) {
                    shareItemIdInfo.adId = (long) params[0];
                }
                shareBuilder.setItemIdInfo(shareItemIdInfo);
            }
            success = shareBuilder.share();
        } else if (share instanceof ShareImageInfoProvider) {
            // Image-provider content is shared only if it is also a SpipeItem; otherwise success
            // stays false. The share carries only item ids, with empty text, title and URL.
            if (share instanceof SpipeItem) {
                ShareItemIdInfo shareItemIdInfo = new ShareItemIdInfo((SpipeItem) share);
                success = buildShare("sinaweibo", "",
                        shareItemIdInfo, "", "").share();
            }
        } else if (share instanceof ShareMediaInfo && delegate != null) {
            // The template map gets the media name as "title" and, as "share_url", the
            // getMediaAvatar value with tt_from=weibo and the common utm parameters. The map is
            // then filled into the delegate's content by SpipeData.formatShareTemplate under
            // "sina_weibo".
            Map<String, String> map = new HashMap<>();
            map.put("title", ((ShareMediaInfo) share).getMediaName());
            UrlBuilder builder = new UrlBuilder(((ShareMediaInfo) share).getMediaAvatar());
            builder.addParam("tt_from", "weibo");
            ShareUtils.addUtmParams(builder);
            map.put("share_url", builder.build());
            String content = SpipeData.formatShareTemplate(
                    "sina_weibo",
                    delegate.getShareContent(), map);
            ShareItemIdInfo info = new ShareItemIdInfo(((ShareMediaInfo) share).getMediaId());
            info.mShareType = 7;
            ShareBuilder shareBuilder = buildShare(null,
                    content, info, "", share.getShareUrl());
            shareBuilder.setImage(new ShareImageBean("", false));
            success = shareBuilder.share();
        } else if (share instanceof ShareLink) {
            ShareLink shareForward = (ShareLink) share;
            // The content joins title and description, e.g. title "A" and description "B" give
            // "【A】B". This share opens RepostActivity instead of WeiboShareActivity.
            String combineThreadContent = "【" + shareForward.getLinkTitle() + "】" + shareForward.getLinkDesc();
            ShareItemIdInfo info = new ShareItemIdInfo(shareForward.getLinkId());
            success = buildShare(null, combineThreadContent,
                    info, shareForward.getLinkTitle(),
                    shareForward.getShareUrl()).setTargetActivity(RepostActivity.class).share();
        } else if (share instanceof ShareIdItem) {
            success = repostUser(share);
        } else if (share instanceof ShareLinkInfo && !(share instanceof ShareSimpleInfo)) {
            success = repostForum(share);
        } else if (share instanceof ShareSourceContent) {
            success = repostThread(share);
        } else if (share instanceof ShareBasicInfo) {
            success = repostConcern(share);
        } else if (share instanceof ShareLinkInfo) {
            success = repostVideo(share);
        } else if (share instanceof ShareWebInfo) {
            success = repostQuestion(share);
        }

        return success;
    }

    /**
     * When the share text is empty, it is built from R.string.hz using the channel name and the
     * formatted getShareType count. The group id is sent as forward_id with forward_type
     * "concern".
     */
    private boolean repostConcern(ShareContent share) {
        ShareBasicInfo shareFileInfo = (ShareBasicInfo) share;
        String contentText = shareFileInfo.getShareText();
        if (StringUtils.isEmpty(contentText)) {
            contentText = appContext.getString(R.string.hz, shareFileInfo.getShareChannelName(), CountFormatter.formatCount(shareFileInfo.getShareType()));
        }
        long id = shareFileInfo.getShareGroupId();
        UtmMedia forwardMedia = new UtmMedia();
        forwardMedia.addKeyValue("forward_type", "concern");
        forwardMedia.addKeyValue("forward_id", String.valueOf(id));
        ShareBuilder shareBuilder = buildShare(null, "", null, "", shareFileInfo.getShareUrl());
        return shareBuilder.setUtmMedia(forwardMedia)
                .setForwardFrom(ShareForwardTypes.FROM_FORWARD)
                .setText(contentText)
                .setTargetActivity(WeiboShareActivity.class)
                .setImage(new ShareImageBean("", false)).share();
    }

    /**
     * forward_id is the thread id. An image bean is added only when the thread has a non-empty
     * image list.
     */
    private boolean repostThread(ShareContent share) {
        ShareSourceContent threadShare = (ShareSourceContent) share;
        long id = threadShare.getThreadId();
        UtmMedia forwardMedia = new UtmMedia();
        forwardMedia.addKeyValue("forward_type", "thread");
        forwardMedia.addKeyValue("forward_id", String.valueOf(id));
        ShareBuilder shareBuilder = buildShare(null, "", null, "", share.getShareUrl());
        shareBuilder.setUtmMedia(forwardMedia).setForwardFrom(ShareForwardTypes.FROM_FORWARD);
        if (threadShare.getImageList() != null && threadShare.getImageList().size() > 0) {
            shareBuilder.setImage(new ShareImageBean("", false));
        }
        shareBuilder.setTargetActivity(WeiboShareActivity.class);
        return shareBuilder.share();
    }

    /**
     * The text comes from R.string.m9 filled with the link icon and link id, and the link icon
     * also becomes the title. forward_id is taken from getShareLinkTime.
     */
    private boolean repostForum(ShareContent share) {
        ShareLinkInfo forumWeiboShare = (ShareLinkInfo) share;
        String title = appContext.getString(R.string.m9, forumWeiboShare.getShareLinkIcon(),
                String.valueOf(forumWeiboShare.getShareLinkId()));
        long id = forumWeiboShare.getShareLinkTime();
        UtmMedia forwardMedia = new UtmMedia();
        forwardMedia.addKeyValue("forward_type", "forum");
        forwardMedia.addKeyValue("forward_id", String.valueOf(id));
        ShareBuilder shareBuilder = buildShare(null,
                title, null, forumWeiboShare.getShareLinkIcon(), share.getShareUrl());
        return shareBuilder
                .setUtmMedia(forwardMedia)
                .setForwardFrom(ShareForwardTypes.FROM_FORWARD)
                .setImage(new ShareImageBean("", false))
                .setTargetActivity(WeiboShareActivity.class)
                .share();
    }


    /**
     * Same as repostForum, including forward_type "forum" and forward_id from getShareLinkTime,
     * but the text comes from the ShareSimpleInfo title and the title is empty.
     */
    private boolean repostVideo(ShareContent share) {
        ShareSimpleInfo shareVideo = (ShareSimpleInfo) share;
        String title = appContext.getString(R.string.m9, shareVideo.getTitle(),
                String.valueOf(((ShareLinkInfo) share).getShareLinkId()));
        long id = ((ShareLinkInfo) share).getShareLinkTime();
        UtmMedia forwardMedia = new UtmMedia();
        forwardMedia.addKeyValue("forward_type", "forum");
        forwardMedia.addKeyValue("forward_id", String.valueOf(id));
        return buildShare(null,
                title, null, "", share.getShareUrl())
                .setUtmMedia(forwardMedia)
                .setForwardFrom(ShareForwardTypes.FROM_FORWARD)
                .setTargetActivity(WeiboShareActivity.class)
                .setImage(new ShareImageBean("", false)).share();
    }

    /**
     * forward_id is the getWebDesc value, passed through unchanged, and the web title becomes the
     * text.
     */
    private boolean repostQuestion(ShareContent share) {
        ShareWebInfo questionShare = (ShareWebInfo) share;
        String title = questionShare.getWebTitle();
        String id = questionShare.getWebDesc();
        UtmMedia forwardMedia = new UtmMedia();
        forwardMedia.addKeyValue("forward_type", "question");
        forwardMedia.addKeyValue("forward_id", id);
        return buildShare(null,
                title, null, "", share.getShareUrl())
                .setUtmMedia(forwardMedia)
                .setForwardFrom(ShareForwardTypes.FROM_FORWARD)
                .setTargetActivity(WeiboShareActivity.class)
                .setImage(new ShareImageBean("", false)).share();
    }

    /**
     * Common starting builder. sinaType goes into utm_source and is null for every caller except
     * the article and image-provider paths. content becomes the text and text becomes the title.
     * Item ids are attached only when given.
     */
    private ShareBuilder buildShare(String sinaType, String content,
                                    ShareItemIdInfo shareItemIdInfo,
                                    String text, String url) {
        UtmMedia shareMedia = new UtmMedia();
        shareMedia.addKeyValue("utm_source", sinaType);
        ShareBuilder shareBuilder = new ShareBuilder(appContext)
                .setShareChannel(8)
                .setTitle(text)
                .setText(content)
                .setTargetUrl(url);
        shareBuilder.setUtmMedia(shareMedia);
        if (shareItemIdInfo != null) {
            shareBuilder.setItemIdInfo(shareItemIdInfo);
        }
        shareBuilder.setContext(appContext);
        return shareBuilder;
    }

    /**
     * Fails when ShareUtils.buildShareText with type 5 yields an empty text. isSelfItem records
     * whether the user's id equals the logged-in PGC media id. The user id is sent as media_id,
     * and the share is marked FROM_UGC.
     */
    private boolean repostUser(ShareContent share) {
        if (share == null) {
            return false;
        }
        ShareIdItem shareWeiboUser = (ShareIdItem) share;
        String title = ShareUtils.buildShareText(appContext, 5, shareWeiboUser);
        if (StringUtils.isEmpty(title)) {
            return false;
        }
        isSelfItem = SpipeData.getInstance().getPgcMediaId() == shareWeiboUser.getId();
        ShareBuilder shareBuilder = buildShare(null, title,
                null, "", share.getShareUrl());
        UtmMedia forwardMedia = new UtmMedia();
        HashMap<String, String> map = new HashMap<>();
        map.put("media_id", "" + shareWeiboUser.getId());
        forwardMedia.setMap(map);
        shareBuilder.setUtmMedia(forwardMedia).setTargetActivity(WeiboShareActivity.class).setForwardFrom(ShareForwardTypes.FROM_UGC);
        return shareBuilder.share();
    }
}
