/*
 * Binding adapters that set a view's visibility from bound strings and attach a click listener;
 * each returns early on a null view, so a binding whose view is null is ignored.
 */
package com.ss.android.adapters;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.View;

/**
 * Data binding adapters of the wallet entries: an entry shows only with a title and a url to open,
 * a title line only with a title.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    @BindingAdapter({"entry_title", "entry_open_url"})
    public static void bindEntry(View view, String title, String openUrl) {
        if (view == null) {
            return;
        }
        // Null and empty strings both count as missing, so an entry with a title but an empty url
        // is hidden; GONE also gives up the view's layout space.
        view.setVisibility(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(openUrl) ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("entry_title")
    public static void bindTitle(View view, String title) {
        if (view == null) {
            return;
        }
        view.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("on_click")
    public static void setOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
