/*
 * Item factory that stamps each parsed item with the response's cursor. For a SimpleModel, it
 * stores the top-level "cursor" string of the raw JSON as the sort cursor, then hands the same
 * item back.
 */
package com.ss.android.wenda.feed;

import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class CursorParser implements ItemFactory {


    final CarSeriesPageNewWendaFragment fragment;

    CursorParser(CarSeriesPageNewWendaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createItem(String json, ServerBean beans) {
        // Every path returns the same beans object. Null input or unparsable JSON skips the cursor
        // step, and a missing cursor key stores an empty string through optString.
        if (json != null && beans != null) {
            try {
                JSONObject responseJson = new JSONObject(json);
                if (beans instanceof SimpleModel) {
                    SimpleModel simpleModel = (SimpleModel) beans;
                    simpleModel.setSortCursor(responseJson.optString("cursor"));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return beans;
        } else {
            return beans;
        }
    }
}
