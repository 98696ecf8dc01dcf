package com.ss.android.basicapi.ui.datarefresh;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages by an opaque cursor sent under the same parameter name ("cursor") for both directions; the
 * first request starts at "0". The server answers
 * {"message":"success","data":{"list":[..],"has_more":..,"last_cursor":..}}.
 */
public class CursorRefreshManager extends RefreshManager {
    public CursorRefreshManager() {
        setPageTag("cursor");
        setCacheKey("cursor");
        minBehotTime = "0";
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
                if (type == 1001 || type == 1002 || type == 1003) {
                    maxBehotTime = data.optString("last_cursor");
                }
                TimeRefreshManager.parseList(this, data.optJSONArray("list"), items);
                options.enabled = true;
                return true;
            } else if ("Service Unavailable".equals(message)) {
                options.enabled = true;
            }
        } catch (JSONException ignored) {
        }
        return false;
    }

    /** The cursor comes from the server, not from the items. */
    @Override
    public void updateHotTimes(int type, ArrayList arrayList) {
    }
}
