/*
 * Runnable that points the red dot manager at the followed fan channel and then schedules a
 * refresh. The channel is set first because RefreshTask sends no request while the channel id is
 * empty.
 */
package com.ss.android.article.base.feature.main.category;

import com.ss.android.article.base.feature.main.reddot.refresh.RedDotManager;

final class RedDotRefreshTask implements Runnable {

    final CategoryTabManager owner;

    RedDotRefreshTask(CategoryTabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RedDotManager.getInstance().setChannelId("motor_followed_fan_channel");
        RedDotManager.getInstance().scheduleRefresh();
    }
}
