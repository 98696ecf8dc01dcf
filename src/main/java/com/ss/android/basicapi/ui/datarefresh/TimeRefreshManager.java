package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages by timestamp, using the "min_time" and "max_time" query parameters. The server answers
 * {"message":"success","data":{"list":[{"type":..,"info":{..}}],"has_more":..,"min_time":..}}.
 */
public class TimeRefreshManager extends RefreshManager {
    public TimeRefreshManager() {
        setPageTag("min_time");
        setCacheKey("max_time");
    }

    public boolean isDataHasMore() {
        return dataHasMore;
    }

    @Override
    protected boolean parseJsonObject(String response, ArrayList items, RefreshCallback.Options options, int type) {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if ("success".equals(message)) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    return false;
                }
                dataHasMore = data.optBoolean("has_more");
                // Every page resets the refresh time to "0" and continues the next load from the
                // oldest time the server returned.
                minBehotTime = "0";
                maxBehotTime = data.optString("min_time");
                parseList(this, data.optJSONArray("list"), items);
                options.enabled = true;
                return true;
            } else if ("Service Unavailable".equals(message)) {
                options.enabled = true;
            }
        } catch (JSONException ignored) {
        }
        return false;
    }

    /** The paging times come from the server, not from the items. */
    @Override
    public void updateHotTimes(int type, ArrayList arrayList) {
    }

    /**
     * Adds each {"type":..,"info":{..}} entry as its model; entries without "info" or with an
     * unknown type are skipped.
     */
    @SuppressWarnings("unchecked")
    static void parseList(RefreshManager manager, JSONArray list, ArrayList items) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject module = list.optJSONObject(i);
            if (module == null) {
                continue;
            }
            String serverType = module.optString("type");
            Object info = module.opt("info");
            Class<?> modelClass = manager.footerProxy.findClass(serverType);
            if (info != null && modelClass != null) {
                Object model = manager.footerProxy.fromJson(info.toString(), modelClass);
                if (model instanceof ServerBean) {
                    ServerBean bean = (ServerBean) model;
                    if (manager.scrollProxy != null) {
                        bean = (ServerBean) manager.scrollProxy.createItem(info.toString(), bean);
                    }
                    bean.setServerType(serverType);
                    items.add(bean);
                }
            }
        }
    }
}
