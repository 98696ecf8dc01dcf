/*
 * Converts ImageInfo into Image objects for display and warms the image cache. toImage builds each
 * Image once and keeps it in ImageInfo.mImage; preloadImage prefetches one URL; showImage falls
 * back to a cached local file when the device reports no connection.
 */
package com.ss.android.article.base.helper;

import android.net.Uri;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ImagePreloader {

    /**
     * Supplies the cache file paths for showImage's offline lookup.
     */
    private static BaseImageManager sLocalCache = new BaseImageManager(MainProcessApp.getAppContext());

    /**
     * Used here only for its connectivity check.
     */
    private static NetworkMonitor sDiskCache = new NetworkMonitor(MainProcessApp.getAppContext());

    /**
     * Returns null for null input; otherwise the Image is created on the first call and reused
     * afterwards, so later changes to src do not reach it.
     */
    public static Image toImage(ImageInfo src) {
        if (src == null) {
            return null;
        }
        if (src.mImage != null) {
            return src.mImage;
        }
        src.mImage = ImageInfo.createImage(src);
        return src.mImage;
    }

    /**
     * Walks the URL list in order and prefetches only the first URL not already cached; if every
     * URL is cached, nothing is fetched.
     */
    public static void preloadImage(ImageInfo src) {
        if (src != null) {
            Image image = toImage(src);
            if (image.url_list != null) {
                for (int i = 0; i < image.url_list.size(); i++) {
                    String url = image.url_list.get(i).url;
                    if (!FrescoUtils.isCached(Uri.parse(url))) {
                        FrescoUtils.prefetch(Uri.parse(url));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the input order and skips entries that convert to null; null input returns null and an
     * empty list returns an empty list.
     */
    public static List<Image> toImageList(List<ImageInfo> src) {
        if (src == null) {
            return null;
        }
        List<Image> list = new ArrayList<>(src.size());
        for (ImageInfo src_item : src) {
            Image image = toImage(src_item);
            if (image != null) {
                list.add(image);
            }
        }
        return list;
    }

    /**
     * 网络检查不满足时优先使用本地缓存的图片文件
     */
    public static void showImage(AsyncImageView imageView, ImageInfo src) {
        if (imageView == null || src == null) {
            return;
        }
        Image image;
        // Offline: look for a cache file under src.mKey, trying the internal path first and then
        // the external one.
        if (!sDiskCache.isConnected()) {
            boolean isLocalContainsImage = false;
            String path = null;
            if (src != null && !StringUtils.isEmpty(src.mKey)) {
                path = sLocalCache.getCacheFilePath(src.mKey);
                if (!StringUtils.isEmpty(path)) {
                    isLocalContainsImage = new File(path).isFile();
                    if (!isLocalContainsImage) {
                        path = sLocalCache.getExternalCacheFilePath(src.mKey);
                        isLocalContainsImage = new File(path).isFile();
                    }
                }
            }
            // 尝试从本地取图
            if (isLocalContainsImage) {
                // Builds an Image from the local file path instead of the remote URLs.
                image = new Image(path, 0);
            } else {
                image = toImage(src);
            }
        } else {
            image = toImage(src);
        }
        // If conversion gives null, the view is left unchanged.
        if (image != null) {
            imageView.setImageWithController(image, null);
        }
    }

}
