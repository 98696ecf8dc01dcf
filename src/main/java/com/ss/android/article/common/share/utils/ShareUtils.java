/*
 * Static helpers that assemble share content. They pick an image URL from article share info,
 * optionally accepting only one already in Fresco's cache. They build share text, title, summary
 * and cover from share items, and add tracking query parameters to share URLs. The
 * ArticleShareInfo overload of getShareImageUrl falls back on the ImageInfo overload. The title,
 * summary and cover methods first switch to the origin content when one exists.
 */
package com.ss.android.article.common.share.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.share.info.ArticleShareInfo;
import com.ss.android.article.common.share.info.ShareIdItem;
import com.ss.android.article.common.share.info.ShareSourceContent;
import com.ss.android.autoprice.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

/**
 * 分享工具类.
 */
public final class ShareUtils {

  /**
   * Uses the share info's own image URL if it is set and, when inCache is true, already cached.
   * Otherwise it tries the large image, then the middle image, then the first listed image, and
   * stops at the first non-empty result. Returns null for a null shareInfo or when nothing
   * qualifies.
   */
  public static String getShareImageUrl(ArticleShareInfo shareInfo, boolean inCache) {
    if (shareInfo == null) {
      return null;
    }
    String shareImageUrl = shareInfo.getShareInfoImage();
    if (!StringUtils.isEmpty(shareImageUrl) && (!inCache || FrescoUtils.isCached(Uri.parse(shareImageUrl)))) {
      return shareImageUrl;
    }
    // Cleared so the fallback chain starts empty even when the own URL existed but failed the
    // cache test.
    shareImageUrl = null;
    if (StringUtils.isEmpty(shareImageUrl) && shareInfo.getLargeImage() != null) {
      shareImageUrl = getShareImageUrl(shareInfo.getLargeImage(), inCache);
    }
    if (StringUtils.isEmpty(shareImageUrl) && shareInfo.getMiddleImage() != null) {
      shareImageUrl = getShareImageUrl(shareInfo.getMiddleImage(), inCache);
    }
    if (StringUtils.isEmpty(shareImageUrl)
        && shareInfo.getImageInfoList() != null
        && shareInfo.getImageInfoList().size() > 0) {
      shareImageUrl = getShareImageUrl((ImageInfo) shareInfo.getImageInfoList().get(0), inCache);
    }
    return shareImageUrl;
  }

  /**
   * Returns the first non-empty url_list entry that passes the cache test. Failing that, it tries
   * url, or local_uri when url is empty, under the same test, and otherwise returns null. With
   * inCache false, any non-empty URL qualifies.
   */
  public static String getShareImageUrl(ImageInfo imageInfo, boolean inCache) {
    if (imageInfo == null) {
      return null;
    }
    // 首次使用时创建并缓存Image
    Image image;
    if (imageInfo == null) {
      image = null;
    } else if (imageInfo.mImage != null) {
      image = imageInfo.mImage;
    } else {
      image = imageInfo.mImage = ImageInfo.createImage(imageInfo);
    }
    if (image == null) {
      return null;
    }
    if (image.url_list != null && image.url_list.size() > 0) {
      for (int i = 0; i < image.url_list.size(); i++) {
        String imageUrl = image.url_list.get(i).url;
        if (!StringUtils.isEmpty(imageUrl) && (!inCache || FrescoUtils.isCached(Uri.parse(imageUrl)))) {
          return imageUrl;
        }
      }
    }
    // local_uri is tried only when url is empty; a non-empty url that is not cached does not fall
    // through to local_uri.
    String backUrl = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
    if (!TextUtils.isEmpty(backUrl) && (!inCache || FrescoUtils.isCached(Uri.parse(backUrl)))) {
      return backUrl;
    }
    return null;
  }

  /**
   * Adds fixed medium and campaign values plus the signed-in user id and the device id.
   */
  public static void addUtmParams(UrlBuilder builder) {
    builder.addParam("utm_medium", "toutiao_android");
    builder.addParam("share_ht_uid", SpipeData.getInstance().getUserId());
    builder.addParam("did", AppLog.getDeviceId());
    builder.addParam("utm_campaign", "client_share");
  }

  /**
   * Fills one of two string templates with the item's name, description and share URL, turning
   * null fields into empty strings. The own-media template is chosen when the item's id equals the
   * user's media id. Returns "" for a null item.
   */
  public static String buildShareText(Context context, int shareType, ShareIdItem shareIdItem) {
    if (shareIdItem == null) {
      return "";
    }

    boolean isOwnMedia = SpipeData.getInstance().getPgcMediaId() == shareIdItem.getId();
    String mediaName = shareIdItem.getName() != null ? shareIdItem.getName() : "";
    String mediaDescription = shareIdItem.getDescription() != null ? shareIdItem.getDescription() : "";
    String shareUrl = shareIdItem.getShareUrl() != null ? shareIdItem.getShareUrl() : "";
    String shareText;
    String shareTextTemplate;
    if (isOwnMedia) {
      shareTextTemplate = context.getString(R.string.tq);
    } else {
      shareTextTemplate = context.getString(R.string.tr);
    }
    shareText = String.format(shareTextTemplate, mediaName, mediaDescription, shareUrl);
    // Only share types 5 and 6 are capped at 140 characters; text for other types is returned at
    // full length.
    switch (shareType) {
      case 5:
      case 6:
        // 字数长度限制
        if (shareText.length() > 140) {
          // The text is first rebuilt with an empty description to measure the fixed part, and len
          // is the room left for the description. For example, a fixed part of 100 characters
          // gives len 40, the description is cut to 39 characters, and the result is at most 139.
          String description = "";
          shareText = String.format(shareTextTemplate, mediaName, description, shareUrl);
          int len = 140 - shareText.length();
          if (len > 0) {
            mediaDescription = mediaDescription.substring(0, Math.min(len - 1, mediaDescription.length()));
            shareText = String.format(shareTextTemplate, mediaName, mediaDescription, shareUrl);
          } else {
            // When the fixed part alone reaches 140 characters, the text without a description is
            // cut to its first 140 characters.
            shareText = shareText.substring(0, 140);
          }
        }
        break;
      default:
        break;
    }

    return shareText;
  }

  /**
   * The name the share is sent under: the app's name.
   */
  public static String getShareAppName(Context context, ShareSourceContent shareContent) {
    return context.getString(R.string.y);
  }

  /**
   * Reads the title from the origin content when there is one, and uses the R.string.y text when
   * the title is empty.
   */
  public static String getShareTitle(Context context, ShareSourceContent shareContent) {
    shareContent = shareContent.getOriginContent() != null ? shareContent.getOriginContent() : shareContent;
    String title = shareContent.getTitle();
    if (StringUtils.isEmpty(title)) {
      title = context.getString(R.string.y);
    }

    return title;
  }

  /**
   * With a positive score, the summary is "评分：" followed by double the score and then the content,
   * or the item name when the content is empty. Otherwise it is the author with "：", the item name
   * in 「」, then the content; a missing author or item part is left out.
   */
  public static String getShareSummary(ShareSourceContent shareContent) {
    if (shareContent.getOriginContent() != null) {
      shareContent = shareContent.getOriginContent();
    }
    String summary;
    if (shareContent.getScore() > 0) {
      String content = shareContent.getContent();
      if (StringUtils.isEmpty(content)) {
        content = shareContent.getItemName();
      }

      summary = "评分：" + shareContent.getScore() * 2 + "分，" + content;
    } else {
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(shareContent.getAuthorName())) {
        sb.append(shareContent.getAuthorName()).append("：");
      }
      if (!StringUtils.isEmpty(shareContent.getItemName())) {
        sb.append("「").append(shareContent.getItemName()).append("」");
      }
      sb.append(shareContent.getContent());
      summary = sb.toString();
    }

    return summary;
  }

  /**
   * Cover fallback order: the cover URL when the item is scored, then the first URL of the first
   * image, then the thumb URL, then the cover URL, then the icon URL. Returns "" when none is
   * found.
   */
  public static String getShareCoverUrl(ShareSourceContent shareContent) {
    if (shareContent.getOriginContent() != null) {
      shareContent = shareContent.getOriginContent();
    }
    String cover = "";
    if (shareContent.getScore() > 0 && shareContent.getCoverUrl() != null) {
      cover = shareContent.getCoverUrl();
    }

    if (StringUtils.isEmpty(cover)) {
      if (shareContent.getImageList() != null && shareContent.getImageList().size() > 0) {
        // Elements of the image list must be Image instances, or this cast throws.
        Image image = (Image) shareContent.getImageList().get(0);
        List<Image.UrlItem> urls = image.url_list;
        if (urls != null && urls.size() > 0) {
          cover = image.url_list.get(0).url;
        }
      }
    }

    if (StringUtils.isEmpty(cover) && shareContent.getThumbUrl() != null) {
      cover = shareContent.getThumbUrl();
    }

    if (StringUtils.isEmpty(cover) && shareContent.getCoverUrl() != null) {
      cover = shareContent.getCoverUrl();
    }

    if (StringUtils.isEmpty(cover) && !TextUtils.isEmpty(shareContent.getIconUrl())) {
      cover = shareContent.getIconUrl();
    }

    return StringUtils.isEmpty(cover) ? "" : cover;
  }

  public static String buildShareUrl(String shareUrlBase, String platform, String refer) {
    // Returns "" only when shareUrlBase is empty; platform and refer are optional.
    if (StringUtils.isEmpty(shareUrlBase) || StringUtils.isEmpty(shareUrlBase) || StringUtils.isEmpty(shareUrlBase)) {
      return "";
    }

    UrlBuilder builder = new UrlBuilder(shareUrlBase);
    if (!StringUtils.isEmpty(platform)) {
      // WeChat platforms also get wxshare_count=1, and any non-empty platform is recorded as
      // tt_from.
      if ("weixin".equals(platform) || "weixin_moments".equals(platform)) {
        builder.addParam("wxshare_count", 1);
      }

      builder.addParam("tt_from", platform);
    }
    if (!StringUtils.isEmpty(refer)) {
      builder.addParam("utm_source", refer);
    }
    // Unlike addUtmParams, this adds no user id or device id.
    builder.addParam("utm_medium", "toutiao_android");
    builder.addParam("utm_campaign", "client_share");
    return builder.build();
  }
}
