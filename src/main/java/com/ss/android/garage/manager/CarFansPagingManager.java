/*
 * Parses one page of a time-cursored car-fans feed synchronously, appending a ServerBean for each
 * recognised item and returning whether the server reports more pages. The inherited
 * RefreshManager holds the paging state; this class chooses which response fields act as cache key
 * and page tag and refreshes the hot times from each page.
 */
package com.ss.android.garage.manager;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CarFansPagingManager extends RefreshManager {
    public CarFansPagingManager() {
        // Pages are keyed by max_time and min_time; the min hot time starts at "0" until a
        // response supplies one.
        this.cacheKey = "max_time";
        this.pageTag = "min_time";
        setMinHotTime("0");
    }

    @Override
    protected final boolean parseJsonObject(String input, ArrayList output, RefreshCallback.Options options, int type) {
        boolean hasMore = false;
        try {
            JSONObject response = new JSONObject(input);
            String message = response.optString("message");
            if (!"success".equals(message)) {
                // A "Service Unavailable" message still enables options while reporting no items
                // and no more pages.
                if ("Service Unavailable".equals(message)) {
                    options.enabled = true;
                }
                return false;
            }
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
                return false;
            }
            JSONArray items = data.optJSONArray("list");
            hasMore = data.optBoolean("has_more");
            setResetOnRefresh(hasMore);
            // Only request types 1001, 1002 and 1003 move the time cursors; other types parse
            // items without touching them.
            if (type == 1002 || type == 1003 || type == 1001) {
                setMaxHotTime(data.optString("max_time"));
                setMinHotTime(data.optString("min_time"));
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    String itemType = item.optString("type");
                    Object info = item.opt("info");
                    Class modelClass = footerProxy.findClass(itemType);
                    // Items with no info, or whose type has no model class, are skipped silently.
                    if (info != null && modelClass != null) {
                        ServerBean serverBean = (ServerBean) footerProxy.fromJson(info.toString(), modelClass);
                        serverBean.setServerType(itemType);
                        output.add(serverBean);
                    }
                }
            }
            options.enabled = true;
        } catch (JSONException e) {
            // malformed response: reports no further pages
        }
        return hasMore;
    }
}
