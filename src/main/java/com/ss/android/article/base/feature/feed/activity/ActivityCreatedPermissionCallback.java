/*
 * Passed to a permission request for ArticleRecentFragment. On a grant it asks LocationHelper,
 * obtained with the fragment's context, to refresh the location.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.location.LocationHelper;
import com.ss.android.permission.PermissionCallback;

/**
 * With the coarse location granted, the local channel's location is refreshed; a denial changes
 * nothing.
 */
final class ActivityCreatedPermissionCallback extends PermissionCallback {
    private final ArticleRecentFragment fragment;

    ActivityCreatedPermissionCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        // The grant can arrive after the fragment has detached, when getContext returns null; the
        // refresh is then skipped.
        if (fragment.getContext() != null) {
            LocationHelper.getInstance(fragment.getContext()).tryRefreshLocation();
        }
    }

    @Override
    public void onDenied(String permission) {
    }
}
