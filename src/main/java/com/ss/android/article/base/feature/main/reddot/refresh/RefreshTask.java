/*
 * Timer callback for RedDotManager. On each tick with a channel set, it loads the last refresh
 * time if not yet known, asks the follow feed service for the channel's update status since then,
 * and hands the reply to onRefreshResult.
 */
package com.ss.android.article.base.feature.main.reddot.refresh;

import android.text.TextUtils;

import com.ss.android.rx.RxSchedulers;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.retrofit.IFollowFeedRedDotService;
import com.ss.android.retrofit.RetrofitFactory;

import io.reactivex.functions.Consumer;

final class RefreshTask implements Consumer {

    final RedDotManager owner;

    RefreshTask(RedDotManager owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) throws Exception {
        if (!TextUtils.isEmpty(owner.channelId)) {
            // The stored time is read only while the field is still 0. Since 0 is also the
            // default, a missing key leaves it at 0, and it is read again on the next tick.
            if (owner.lastRefreshTime == 0) {
                owner.lastRefreshTime =
                        SettingsStore.getInstance().getPrefs(null).getLong(RedDotManager.REFRESH_TIME_KEY, owner.lastRefreshTime);
            }
            RetrofitFactory.createService(IFollowFeedRedDotService.class)
                    .getUpdateStatus(owner.lastRefreshTime, owner.channelId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(owner::onRefreshResult, throwable -> { });

        }
    }
}
