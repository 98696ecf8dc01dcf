/*
 * Item factory for MineWendaListFragment's list that parses each item's raw JSON string and copies
 * its cursor field onto the model as its sort cursor, then returns the same bean.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

final class WendaCursorProcessor implements ItemFactory {
    final MineWendaListFragment fragment;

    WendaCursorProcessor(MineWendaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createItem(String str, ServerBean serverBean) {
        if (str == null || serverBean == null) {
            return serverBean;
        }
        try {
            // Parsing happens before the type check, so malformed JSON is printed and swallowed
            // and the bean is returned without a cursor. A missing key gives optString's default
            // value rather than an error.
            JSONObject jsonObject = new JSONObject(str);
            if (serverBean instanceof SimpleModel) {
                ((SimpleModel) serverBean).setSortCursor(jsonObject.optString("cursor"));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return serverBean;
    }
}
