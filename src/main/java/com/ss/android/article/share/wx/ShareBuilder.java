/*
 * Collects share content through chained setters, picks a channel by number and runs the share. A
 * builder holds one BaseShareContent, which the setters edit in place and content() replaces
 * outright, and one ShareChannel target chosen by setShareChannel(); share() needs both. For
 * posters (share type 2) it first shrinks an oversized local image to fit the channel's size
 * limit, then calls the channel and records the result type in ShareManager. The static share()
 * and sharePicture() helpers build a throwaway builder for a single call.
 */
package com.ss.android.article.share.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.IoUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.share.activity.WeiboShareActivity;
import com.ss.android.article.share.api.ShareChannel;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.article.share.entity.ShareItemIdInfo;
import com.ss.android.article.share.entity.UtmMedia;
import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ShareBuilder {
    /**
     * Shared by every builder; setTargetUrl() appends it as the app parameter, so it must be set
     * before URLs are added for the parameter to carry it.
     */
    private static String appName;
    /**
     * Stays null until setShareChannel() gets a known id; share() returns false while it is null.
     */
    private ShareChannel target;
    private BaseShareContent content;
    private Context context;
    private boolean weixinMode;
    /**
     * This field, itemIdInfo and utmMedia are kept here and also pushed to the target when it is a
     * QqWeiboShareTarget.
     */
    private Class targetClass;
    private ShareItemIdInfo itemIdInfo;
    private UtmMedia utmMedia;
    private int forwardFrom;

    public static void setAppName(String name) {
        appName = name;
    }

    /**
     * weixinMode defaults to false here.
     */
    public ShareBuilder(Context context) {
        this.content = new BaseShareContent();
        this.utmMedia = new UtmMedia();
        this.context = context;
    }

    /**
     * weixinMode is passed to WeixinShareHelper.getInstance when target 1 or 2 is chosen.
     */
    public ShareBuilder(Context context, boolean weixinMode) {
        this.content = new BaseShareContent();
        this.utmMedia = new UtmMedia();
        this.weixinMode = weixinMode;
        this.context = context;
    }

    public final ShareBuilder setTitle(String title) {
        this.content.setTitle(title);
        return this;
    }

    public final ShareBuilder setContext(Context context) {
        this.content.setStartContext(context);
        return this;
    }

    public final ShareBuilder setMiniProgram(String miniPath, String contentType) {
        this.content.setMiniProgramPath(miniPath, contentType);
        return this;
    }

    public final ShareBuilder setText(String text) {
        this.content.setText(text);
        return this;
    }

    public final ShareBuilder setImage(ShareImageBean shareImageBean) {
        this.content.setMedia(shareImageBean);
        return this;
    }

    public final ShareBuilder setTargetUrl(String url) {
        // A null URL leaves any earlier target URL unchanged.
        if (url == null) {
            return this;
        }
        UrlBuilder urlBuilder = new UrlBuilder(url);
        if (!url.contains("app=")) {
            urlBuilder.addParam("app", appName);
        }
        this.content.setTargetUrl(urlBuilder.build());
        return this;
    }

    public final ShareBuilder setExtraJson(String json) {
        this.content.setExtraString(json);
        return this;
    }

    public final ShareBuilder setItemIdInfo(ShareItemIdInfo shareItemIdInfo) {
        this.itemIdInfo = shareItemIdInfo;
        // The value reaches the target only if it is already a QqWeiboShareTarget when this runs;
        // the field keeps it either way.
        if (!(this.target == null || !(this.target instanceof QqWeiboShareTarget))) {
            ((QqWeiboShareTarget) this.target).setItemIdInfo(this.itemIdInfo);
        }
        return this;
    }

    public final ShareBuilder setUtmMedia(UtmMedia utmMedia) {
        this.utmMedia = utmMedia;
        if (!(this.target == null || !(this.target instanceof QqWeiboShareTarget))) {
            ((QqWeiboShareTarget) this.target).setUtmMedia(this.utmMedia);
        }
        return this;
    }

    /** Where a repost comes from (ShareForwardTypes). */
    public final ShareBuilder setForwardFrom(int forwardFrom) {
        this.forwardFrom = forwardFrom;
        return this;
    }

    public final ShareBuilder setTargetActivity(Class cls) {
        this.targetClass = cls;
        if (!(this.target == null || !(this.target instanceof QqWeiboShareTarget))) {
            ((QqWeiboShareTarget) this.target).setTargetClass(this.targetClass);
        }
        return this;
    }

    /**
     * Replaces the whole content and discards anything set by setTitle(), setText() and the other
     * setters; null makes share() return false.
     */
    public final ShareBuilder content(BaseShareContent baseShareContent) {
        this.content = baseShareContent;
        return this;
    }

    /**
     * Maps ids 1 to 8 to channels; any other id leaves the previous target, which may still be
     * null.
     */
    public final ShareBuilder setShareChannel(int i) {
        switch (i) {
            case 1:
                // Ids 1 and 2 both use the WeixinShareHelper that getInstance returns for this
                // context and weixinMode; the moments-scene flag set on it is true for 1 and false
                // for 2.
                this.target = WeixinShareHelper.getInstance(this.context, this.weixinMode);
                WeixinShareHelper.getInstance(this.context, this.weixinMode).setMomentsScene(true);
                break;
            case 2:
                this.target = WeixinShareHelper.getInstance(this.context, this.weixinMode);
                WeixinShareHelper.getInstance(this.context, this.weixinMode).setMomentsScene(false);
                break;
            case 3:
                this.target = new QqShareTarget(this.context);
                break;
            case 4:
                // Id 4 is QqShareTarget with enableQzone() called on it.
                this.target = new QqShareTarget(this.context);
                ((QqShareTarget) this.target).enableQzone();
                break;
            case 5:
                this.target = new TextShareTarget(this.context);
                break;
            case 6:
                this.target = new SystemShareTarget(this.context);
                break;
            case 7:
                this.target = new CopyLinkShareTarget(this.context);
                break;
            case 8:
                // Id 8 uses WeiboShareTarget's single shared instance.
                this.target = WeiboShareTarget.getInstance(this.context);
                break;
            default:
                break;
        }
        return this;
    }

    public final boolean share() {
        if (this.target == null || this.content == null) {
            return false;
        }
        // Poster shares shrink the local image first; a max size of 0, BaseShareTarget's default,
        // skips this step.
        if (this.content.getShareType() == 2) {
            BaseShareContent shareContent = this.content;
            int maxContentSize = this.target.getMaxContentSize();
            if (shareContent != null && maxContentSize > 0) {
                // shrink a local poster image that exceeds 90% of the channel's size limit (in KB)
                int sizeLimit = (int) (maxContentSize * 0.9F);
                ShareImageBean media = shareContent.getMedia();
                if (media != null && !TextUtils.isEmpty(media.getLocalPicUrl())) {
                    String localPicUrl = media.getLocalPicUrl();
                    File file = new File(localPicUrl);
                    if (file.isFile() && file.length() > sizeLimit * 1024) {
                        BufferedOutputStream stream = null;
                        try {
                            Bitmap bitmap = BitmapUtils.decodeSampled(file, 3000, 3000, null);
                            // A null bitmap skips the rewrite, so the original path is shared.
                            if (bitmap != null) {
                                byte[] bytes = ShareUtils.compressBitmapToSize(bitmap, sizeLimit);
                                // The output goes to share_image under the external cache dir, or
                                // into the cache dir itself if that folder cannot be made, and
                                // keeps the source file name.
                                File shareImageDir = new File(StorageUtils.getExternalCacheDir2(), "share_image");
                                if ((!shareImageDir.isDirectory() || !shareImageDir.exists())
                                        && !shareImageDir.mkdirs()) {
                                    Logger.d("ShareAction", "dir mk err");
                                }
                                File parentDir = !shareImageDir.isDirectory() || !shareImageDir.exists()
                                        ? StorageUtils.getExternalCacheDir2() : shareImageDir;
                                File outFile = new File(parentDir, file.getName());
                                stream = new BufferedOutputStream(new FileOutputStream(outFile));
                                stream.write(bytes);
                                stream.flush();
                                // The media is updated in place, so the caller's content now
                                // points at the compressed copy.
                                media.setLocalPicUrl(outFile.getAbsolutePath());
                                shareContent.setMedia(media);
                            }
                        } catch (Exception e) {
                            // Any failure is only printed, and the share goes on with the original
                            // image path.
                            ThrowableExtension.printStackTrace(e);
                        } finally {
                            IoUtils.closeQuietly(stream);
                        }
                    }
                }
            }
        }
        // The result is returned only after the target type is recorded, and the type is recorded
        // whether or not the share succeeded.
        boolean share = this.target.share(this.content);
        ShareManager.ShareTargetType targetType = ShareManager.ShareTargetType.H5;
        // Type 2 is recorded as POSTER even on WeixinShareHelper; otherwise the helper's
        // isLastMiniProgram() selects WEIXIN_MICRO_PROCESS, and everything else is H5.
        if (this.content.getShareType() == 2) {
            targetType = ShareManager.ShareTargetType.POSTER;
        } else if ((this.target instanceof WeixinShareHelper) && ((WeixinShareHelper) this.target).isLastMiniProgram()) {
            targetType = ShareManager.ShareTargetType.WEIXIN_MICRO_PROCESS;
        }
        ShareManager.setCurrentTargetType(targetType);
        return share;
    }

    /**
     * Id 8 skips the builder, launches WeiboShareActivity and returns true; ids rejected by
     * ShareModels.isShareType return false; the rest run through a fresh builder with weixinMode
     * false.
     */
    public static boolean share(Context context, BaseShareContent baseShareContent, int i) {
        if (i == 8) {
            WeiboShareActivity.launch(context, baseShareContent);
            return true;
        } else if (!ShareModels.isShareType(i)) {
            return false;
        } else {
            ShareBuilder target = new ShareBuilder(context).setShareChannel(i);
            // Assigns the field directly, with the same effect as content().
            target.content = baseShareContent;
            return target.share();
        }
    }

    /**
     * Shares a local picture as a poster on channel 1; a null context or empty path returns false.
     * Because the type is 2, the compression step in share() applies whenever the channel reports
     * a positive size limit.
     */
    public static boolean sharePicture(Context context, String picturePath) {
        if (context == null || TextUtils.isEmpty(picturePath)) {
            return false;
        }
        BaseShareContent baseShareContent = new BaseShareContent();
        baseShareContent.setShareType(2);
        ShareImageBean shareImageBean = new ShareImageBean();
        shareImageBean.setLocalPicUrl(picturePath);
        baseShareContent.setMedia(shareImageBean);
        ShareBuilder target = new ShareBuilder(context).setShareChannel(1);
        target.content = baseShareContent;
        return target.share();
    }
}
