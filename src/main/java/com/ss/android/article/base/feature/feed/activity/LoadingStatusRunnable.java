/*
 * Tells the hosting main page that the feed fragment's loading status changed. When built with
 * reset true, it also refreshes the main tab badges.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;

import com.ss.android.article.base.feature.main.MainPageCallback;
import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;

final class LoadingStatusRunnable implements Runnable {
    final FeedFragment fragment;
    final boolean reset;

    LoadingStatusRunnable(FeedFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void run() {
        Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing() && (activity instanceof MainPageCallback)) {
            ((MainPageCallback) activity).onLoadingStatusChanged(this.fragment);
        }
        // The badge refresh does not depend on the activity, so it runs even when the activity is
        // null or finishing.
        if (this.reset) {
            MainTabBadgeManager.getInstance().refresh();
        }
    }
}
