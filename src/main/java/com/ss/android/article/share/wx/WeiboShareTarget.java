/*
 * Turns BaseShareContent into a ShareMessageData and passes it to the ShareHandler loaded from
 * SinaWeiboShareLoader. One instance is shared process-wide and holds the application context of
 * whichever caller created it first. share() checks the forbid rule, initialises the handler with
 * the content's start context, gathers up to three image byte arrays and truncated texts, then
 * calls doShare() and returns its result.
 */
package com.ss.android.article.share.wx;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.article.share.api.ShareHandler;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.entity.ShareMessageData;
import com.ss.android.article.share.entity.SinaWeiboShareLoader;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.FrescoUtils;

import java.io.File;

public class WeiboShareTarget extends BaseShareTarget {
    /**
     * volatile pairs with the double-checked lock in getInstance() so that other threads see a
     * fully built instance.
     */
    private static volatile WeiboShareTarget mInstance;
    ShareHandler api;
    private Context context;

    public static WeiboShareTarget getInstance(Context context) {
        // Later calls ignore their context; if the first caller passed null, context stays null
        // and share() always returns false.
        if (mInstance == null) {
            synchronized (WeiboShareTarget.class) {
                if (mInstance == null) {
                    mInstance = new WeiboShareTarget(context);
                }
            }
        }
        return mInstance;
    }

    private WeiboShareTarget(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.api = SinaWeiboShareLoader.loadSinaWeiboShareManager();
    }

    /**
     * Builds the Weibo message from the content (texts trimmed, oversized cached image dropped) and shares it.
     */
    @Override
    public final boolean share(BaseShareContent content) {
        if (this.context == null || content == null) {
            return false;
        } else if (!GlobalCardModuleCallbacks.getAppDataCallback().isShareForbidden("weibo", content.getForbidTips())) {
            // The start context is cast to Activity, so the content must carry an Activity or null
            // as its start context.
            this.api.init((Activity) content.getStartContext(), "YOUR_WEIBO_APP_KEY");
            byte[] imageData = null;
            ShareImageBean cachedMedia;
            File cachedFile;
            byte[] cachedImageData;
            // Network image bytes are loaded only when the media URL already has a cached file on
            // disk; otherwise they stay null.
            if (content != null && (cachedMedia = content.getMedia()) != null && cachedMedia.getUrl() != null
                    && (cachedFile = FrescoUtils.getCachedFile(Uri.parse(cachedMedia.getUrl()))) != null && cachedFile.exists()) {
                cachedImageData = ShareUtils.loadJpegImageBytes(this.context, cachedMedia.getUrl(), cachedMedia.isVideo());
            } else {
                cachedImageData = null;
            }

            // The default thumbnail is loaded and sent every time.
            byte[] defaultThumb = ShareUtils.getDefaultThumbBytes(this.context);
            ShareImageBean localMedia;
            byte[] localImageData;
            // Local picture bytes are read only if the file exists and, unlike the cached image,
            // have no size cap.
            if (content != null && (localMedia = content.getMedia()) != null && !TextUtils.isEmpty(localMedia.getLocalPicUrl())
                    && new File(localMedia.getLocalPicUrl()).exists()) {
                localImageData = ShareUtils.loadLocalFileImageBytes(this.context,
                        localMedia.getLocalPicUrl(), localMedia.isVideo());
            } else {
                localImageData = null;
            }

            String headImageUrl;
            String localPicUrl;
            if (content.getMedia() != null) {
                headImageUrl = content.getMedia().getUrl();
                localPicUrl = content.getMedia().getLocalPicUrl();
            } else {
                headImageUrl = null;
                localPicUrl = null;
            }
            String title = content.getTitle();
            String text = content.getText();
            String targetUrl = content.getTargetUrl();
            // Cached bytes longer than 209700 are dropped, leaving imageData null, so the message
            // goes out without that image.
            if (cachedImageData == null || cachedImageData.length <= 209700) {
                imageData = cachedImageData;
            }
            // Example: a 1500-character title keeps its first 1000 characters, and a 600-character
            // URL keeps its first 512.
            String shortTitle = title != null && title.length() > 1000 ? title.substring(0, 1000) : title;
            String shortTargetUrl = targetUrl != null && targetUrl.length() > 512 ? targetUrl.substring(0, 512) : targetUrl;
            // Empty text falls back to the already-truncated title.
            if (TextUtils.isEmpty(text)) {
                text = shortTitle;
            }
            String shortText = text != null && text.length() > 1000 ? text.substring(0, 1000) : text;

            ShareMessageData shareMessageData = new ShareMessageData(imageData, shortTitle, shortText,
                    defaultThumb, shortTargetUrl, "default", headImageUrl);
            shareMessageData.shareType = content.getShareType();
            shareMessageData.localImageData = localImageData;
            shareMessageData.localPicUrl = localPicUrl;
            return this.api.doShare(shareMessageData);
        } else {
            return false;
        }
    }

    @Override
    public final boolean isAvailable() {
        try {
            // Looks up the package by name; a missing package throws and yields false, and so does
            // a null context.
            return this.context.getPackageManager().getPackageInfo("com.sina.weibo", 0) != null;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public final int getMaxContentSize() {
        // 5120 lets ShareBuilder shrink local posters larger than 4608 * 1024 bytes.
        return 5120;
    }
}
