/*
 * Follows a car series once an account refresh succeeds while the fragment's activity is still
 * alive. The series id and car id type are read from the fragment and passed as strings.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.globalcard.followcar.FollowCarHelper;

final class AccountRefreshCallback implements AccountRefreshListener {
    final FeedFragment fragment;

    AccountRefreshCallback(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountRefresh(boolean success, int flag) {
        if (success && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FollowCarHelper.followCar(String.valueOf(this.fragment._seriesId), String.valueOf(this.fragment._carIdType), null);
        }
        // Unregistering runs whether or not the refresh succeeded, so the listener handles at most
        // one callback per registration.
        SpipeData.getInstance().unregisterAccountListener(this);
    }
}
