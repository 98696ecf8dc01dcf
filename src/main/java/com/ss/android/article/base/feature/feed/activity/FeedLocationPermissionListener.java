/*
 * Handles the location permission result: when it is granted, the LocationHelper for the
 * fragment's activity is asked to refresh the location, and a denial is ignored without a retry or
 * message.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.location.LocationHelper;
import com.ss.android.permission.PermissionCallback;

final class FeedLocationPermissionListener extends PermissionCallback {
    final FeedFragment feedFragment;

    FeedLocationPermissionListener(FeedFragment fragment) {
        super();
        feedFragment = fragment;
    }

    @Override
    public final void onGranted() {
        LocationHelper.getInstance(feedFragment.getActivity()).tryRefreshLocation();
    }

    @Override
    public final void onDenied(String permission) {
    }
}
