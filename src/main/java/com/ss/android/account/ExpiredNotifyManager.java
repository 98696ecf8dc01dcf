/*
 * Decides whether a login prompt dialog may appear, using counters and timestamps kept in
 * AppSettings2. The other methods update the same fields shouldShowDialog reads. markDialogShown
 * makes every later shouldShowDialog call return false.
 */
package com.ss.android.account;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;

public final class ExpiredNotifyManager {
    private static ExpiredNotifyManager instance = new ExpiredNotifyManager();
    private AppSettings2 settings = AppSettings2.getInstance(MainProcessApp.getApplication());

    private ExpiredNotifyManager() {

    }

    public static ExpiredNotifyManager getInstance() {
        return instance;
    }

    public final void markDialogShown() {
        settings.loginDlgOk.value = true;
        // The in-memory value is set before setField is called with it.
        settings.setField(settings.loginDlgOk, true);
    }

    public final boolean shouldShowDialog() {
        if (settings.loginDlgOk.value) return false;
        // Stops once the show count reaches the maximum; for example, a count of 3 with a maximum
        // of 3 returns false.
        if (settings.loginDlgShowCountComment.value >= settings.loginDlgShowMaxComent.value)
            return false;

        long now = System.currentTimeMillis();
        // 86400000 is the number of milliseconds in a day, so the intervals are in days. With an
        // interval of 2, a dialog shown 30 hours ago still blocks, because 108,000,000 ms is not
        // above 172,800,000 ms. Both gaps must be exceeded.
        boolean needShow = now - settings.loginDlgShowLast.value
                > settings.loginDlgShowInterval.value * 86400000L
                && now - settings.perDlgShowLast.value
                > settings.perDlgShowInterval.value * 86400000L;

        return needShow;
    }

    public final void incrementShowCount() {
        // increase show counter
        settings.loginDlgShowCountComment.value = settings.loginDlgShowCountComment.value + 1;
        settings.setField(settings.loginDlgShowCountComment, settings.loginDlgShowCountComment.value);
    }

    public final void recordShowTime(long now) {
        // Both timestamps get the same time, so the next check waits out both intervals from this
        // moment.
        settings.loginDlgShowLast.value = now;
        settings.perDlgShowLast.value = now;
        settings.setField(settings.loginDlgShowLast, now);
        settings.setField(settings.perDlgShowLast, now);
    }
}
