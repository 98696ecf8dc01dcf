/*
 * Refresh handler for PluginUgcActivityFragment's data-refresh events; the refresh-start,
 * refreshed-list and load-more callbacks all return without touching the fragment or the lists.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

import java.util.ArrayList;

final class DataRefreshCallback extends RefreshHandler {
    final PluginUgcActivityFragment fragment;

    DataRefreshCallback(PluginUgcActivityFragment pluginugcactivityfragment) {
        fragment = pluginugcactivityfragment;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onRefreshed(ArrayList arraylist) {
    }

    @Override
    public final void onLoadMoreFinished(ArrayList arraylist) {
    }
}
