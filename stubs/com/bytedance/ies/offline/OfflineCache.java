// Outside SDK (the web offline-resource cache, served by no registry): its OfflineCache, which serves web
// requests whose URL matches one of the cache prefixes from the files of the cache directory.
// This program has that cache already (IESOfflineCache); OfflineCache hands every call on to it.
package com.bytedance.ies.offline;

import android.webkit.WebResourceResponse;

import com.bytedance.ies.weboffline.IESOfflineCache;
import com.bytedance.ies.weboffline.IOfflineSourceCheck;

import java.util.List;
import java.util.regex.Pattern;

public final class OfflineCache {
    private final IESOfflineCache mCache;

    private OfflineCache(IESOfflineCache cache) {
        mCache = cache;
    }

    public static OfflineCache create(String cacheDir) {
        return new OfflineCache(IESOfflineCache.create(cacheDir));
    }

    public OfflineCache setCachePrefix(List<Pattern> cachePrefix) {
        mCache.setCachePrefix(cachePrefix);
        return this;
    }

    public OfflineCache setCallback(final OfflineResourceChecker checker) {
        if (checker != null) {
            mCache.setOfflineSourceCheck(new IOfflineSourceCheck() {
                @Override
                public boolean isSourceReady(String accessKey) {
                    return checker.isReady(accessKey);
                }
            });
        }
        return this;
    }

    public OfflineCache setEnable(boolean enable) {
        mCache.setEnable(enable);
        return this;
    }

    public WebResourceResponse shouldIntercept(String url) {
        return mCache.shouldInterceptRequest(url);
    }
}
