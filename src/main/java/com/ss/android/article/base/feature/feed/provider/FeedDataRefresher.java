/*
 * Thin static entry point: refresh passes a key and its string list straight to
 * CacheRegistry.register and adds nothing.
 */
package com.ss.android.article.base.feature.feed.provider;

import com.ss.android.basicapi.ui.datarefresh.cache.CacheRegistry;

public final class FeedDataRefresher extends CacheRegistry {
    public static void refresh(String str, String... strArr) {
        CacheRegistry.register(str, strArr);
    }
}
