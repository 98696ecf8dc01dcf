package com.ss.android.wenda.feed;

import com.ss.android.basicapi.ui.datarefresh.interfaces.SingleJSONProxy;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Copies the response "cursor" into the model as its sort cursor for paging.
 */
final class CursorParser implements SingleJSONProxy {


    final CarSeriesPageNewWendaFragment fragment;

    CursorParser(CarSeriesPageNewWendaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object handleJson(String json, RecyclerModel beans) {
        if (json != null && beans != null) {
            try {
                JSONObject responseJson = new JSONObject(json);
                if (beans instanceof SimpleModel) {
                    SimpleModel simpleModel = (SimpleModel) beans;
                    // optString gives an empty string when "cursor" is absent, so the previous
                    // cursor is overwritten.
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
