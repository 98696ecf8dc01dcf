/*
 * Static lookup of ArticleDetail objects by group id string, through a map that a caller registers
 * and that is held only weakly. The map is owned elsewhere: once no strong reference to it remains
 * it can be collected, and after that every lookup returns null.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ArticleDetailCache {

    private static WeakReference<Map<String, ArticleDetail>> sDetailCache;

    public static void setCurrentCache(Map<String, ArticleDetail> detailMap) {
        if (detailMap != null) {
            // Registering the same map again is a no-op, and a different map replaces the
            // reference. A null argument clears the current reference instead.
            if (sDetailCache != null && sDetailCache.get() == detailMap) {
                return;
            } else {
                sDetailCache = new WeakReference<>(detailMap);
                return;
            }
        }
        if (sDetailCache != null) {
            sDetailCache.clear();
        }
    }

    public static ArticleDetail getDetail(String groupId) {
        if (StringUtils.isEmpty(groupId) || sDetailCache == null) {
            if (Logger.debug()) {
                Logger.d("ArticleDetailCache", "getDetailCache, key = " + groupId + ", detail = null");
            }
            return null;
        }

        // The weak reference may have been cleared by the collector or by setCurrentCache(null).
        Map<String, ArticleDetail> detailMap = sDetailCache.get();
        if (detailMap == null) {
            if (Logger.debug()) {
                Logger.d("ArticleDetailCache", "getDetailCache, key = " + groupId + ", detail = null");
            }
            return null;
        }

        ArticleDetail detail = detailMap.get(groupId);
        if (Logger.debug()) {
            Logger.d("ArticleDetailCache", "getDetailCache, key = " + groupId + ", detail = " + detail);
        }
        return detail;
    }
}
