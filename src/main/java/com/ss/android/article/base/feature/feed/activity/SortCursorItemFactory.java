/*
 * Item factory that copies the "cursor" field of each item's json onto its SimpleModel as the sort
 * cursor, then returns the same bean.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

final class SortCursorItemFactory implements ItemFactory {
    final FeedCursorListFragment fragment;

    SortCursorItemFactory(FeedCursorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createItem(String json, ServerBean data) {
        // A null json or bean skips parsing. Bad json is printed and the bean is returned
        // unchanged, so creation never throws here.
        if (json == null || data == null) {
            return data;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Non-SimpleModel beans are parsed but left untouched. A missing "cursor" makes
            // optString return an empty string.
            if (data instanceof SimpleModel) {
                ((SimpleModel) data).setSortCursor(jsonObject.optString("cursor"));
            }
            return data;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return data;
        }
    }
}
