package com.ss.android.baseframework.features;

import android.view.View;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.swipetoloadlayout.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Binds a listener to a SwipeToLoadLayout and drives its refreshing indicator.
 */
public final class PullRefreshFeatures {

    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface PullRefreshType {
    }

    private SwipeToLoadLayout refreshLayout;

    private PullRefreshFeatures(SwipeToLoadLayout rootView, c listener) {
        this.refreshLayout = rootView;
        refreshLayout.setOnRefreshListener(listener);
    }

    public final void finishRefresh() {
        // Only clears the indicator when a() reports it as set, so repeated calls change nothing.
        if (refreshLayout.a()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final void startRefresh() {
        if (!refreshLayout.a()) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Returns null when rootView is not a SwipeToLoadLayout; callers must null-check before use.
     */
    public static PullRefreshFeatures attach(View rootView, c listener) {
        if (rootView instanceof SwipeToLoadLayout) {
            return new PullRefreshFeatures((SwipeToLoadLayout) rootView, listener);
        }
        return null;
    }


}
