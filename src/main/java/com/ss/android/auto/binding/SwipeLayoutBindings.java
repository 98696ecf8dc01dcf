/*
 * Data-binding adapters let layout XML set a SwipeToLoadLayout's refresh switch and header view.
 * Each one ignores a null layout, and the header adapter also ignores a null header.
 */
package com.ss.android.auto.binding;

import android.databinding.BindingAdapter;
import android.view.View;

import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;

public final class SwipeLayoutBindings {

    @BindingAdapter({"refresh_enabled"})
    public static void bindRefreshEnabled(SwipeToLoadLayout layout, boolean enabled) {
        if (layout == null) return;

        layout.setRefreshEnabled(enabled);
    }

    @BindingAdapter({"header_view"})
    public static void bindHeaderView(SwipeToLoadLayout layout, View header) {
        if (layout == null || header== null) return;

        layout.setHeaderView(header);
    }
}
