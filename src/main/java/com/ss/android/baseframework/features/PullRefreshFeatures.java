/*
 * Wraps a SwipeToLoadLayout so a page can drive its pull-to-refresh indicator. attach builds a
 * wrapper only when the given view is itself a SwipeToLoadLayout, registering the listener on it,
 * and returns null otherwise, so callers must null-check before calling startRefresh or
 * finishRefresh.
 */
package com.ss.android.baseframework.features;

import android.view.View;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.swipetoloadlayout.OnRefreshListener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public final class PullRefreshFeatures {

    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface PullRefreshType {
    }

    private SwipeToLoadLayout refreshLayout;

    private PullRefreshFeatures(SwipeToLoadLayout rootView, OnRefreshListener listener) {
        this.refreshLayout = rootView;
        refreshLayout.setOnRefreshListener(listener);
    }

    public final void finishRefresh() {
        // Only clears the indicator when it is refreshing, so repeated calls change nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final void startRefresh() {
        // Mirror of finishRefresh: only switches the indicator on when it is off.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    public static PullRefreshFeatures attach(View rootView, OnRefreshListener listener) {
        if (rootView instanceof SwipeToLoadLayout) {
            return new PullRefreshFeatures((SwipeToLoadLayout) rootView, listener);
        }
        return null;
    }


}
