/*
 * Does the loading work that MotorCarFeedCache.load starts. It marks the cache as loading,
 * refreshes and reads the stored feed, and fetches the feed over the network with the URL from
 * buildParams only when no stored data is found. The result goes into the cache's data and state
 * and is pushed to each listener registered at that moment.
 */
package com.ss.android.article.base.feature.feed.motorcar;

import android.text.TextUtils;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.article.base.feature.feed.provider.FeedDataRefresher;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.datarefresh.cache.CacheStore;
import com.ss.android.common.util.NetworkUtils2;

final class FeedLoadTask extends BackgroundTask {

    final MotorCarFeedCache cache;

    FeedLoadTask(MotorCarFeedCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {

        cache.state = 2; // loading
        // from cache
        String autoCacheKey = FeedDataRefresher.buildUri("com.ss.android.autoprice", "feed_module_motor_car.db", "feed_table");
        FeedDataRefresher.refresh("feed_module_motor_car.db", "feed_table");

        // check cache first
        if (!TextUtils.isEmpty(autoCacheKey)) {

            CacheStore cacheStore = new CacheStore(MainProcessApp.getAppContext(), null);
            String cacheData = cacheStore.load(autoCacheKey, -1L);
            // ready is true only when the stored feed is empty, so a non-empty store leaves ready
            // false and state at 2 with no listener called, and subscribe then ignores callers.
            cache.ready = TextUtils.isEmpty(cacheData);
            if (cache.ready) {
                String paramsStr = MotorCarFeedCache.buildParams();
                try {
                    // data is written before state becomes 3, so a reader that sees state 3
                    // through the volatile fields also sees the data.
                    cache.data = NetworkUtils2.executeGet(200 * 1024, paramsStr);
                    cache.state = 3; // loaded
                    for (MotorCarFeedCache.Listener listener : cache.listeners) {
                        listener.onLoaded(cache.data);
                    }
                } catch (Exception e) {
                    cache.state = 4; // error
                    e.printStackTrace();

                    for (MotorCarFeedCache.Listener listener : cache.listeners) {
                        listener.onError();
                    }
                }
            }
        }
    }
}
