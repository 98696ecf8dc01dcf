/*
 * Turns an unread-count result into the badge on tab index 2 by adding the total and dealer
 * counts; for example 3 plus 2 shows "5", while a null result or a sum of zero or less leaves the
 * badge as it was.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.article.base.app.account.ResultCallback;
import com.ss.android.article.base.app.account.UnreadResult;

final class AccountBadgeListener implements ResultCallback {

    final MainActivity activity;

    AccountBadgeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(UnreadResult result) {
        if (null != result) {
            int total = result.getTotal() + result.getDealerCount();
            if (total > 0) {
                activity.updateTabBadge(2, String.valueOf(total));
            }
        }
    }
}
