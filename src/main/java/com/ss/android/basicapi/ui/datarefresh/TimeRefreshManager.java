package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.proxy.HttpProxy;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages by timestamp, using the "min_time" and "max_time" query parameters.
 */
public class TimeRefreshManager extends RefreshManager {
    public TimeRefreshManager() {
        mMaxTimeParam = "max_time";
        mMinTimeParam = "min_time";
    }

    // 返回值为接口的has_more
    @Override
    protected boolean doParseForNetWork(int respond, String response, ArrayList datas, HttpUserInterceptor.Result result, HttpProxy httpProxy, int maxTimeCount) {
        // Non-200 status returns false and leaves result.success unset.
        if (respond != 200) {
            return false;
        }
        boolean hasMore = false;
        try {
            JSONObject jsonObject = new JSONObject(response);

            String message = jsonObject.optString("message");
            if ("success".equals(message)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (null == data) {
                    return false;
                }
                JSONArray jsonArray = data.optJSONArray("list");
                hasMore = data.optBoolean("has_more");
                setDataHasMore(hasMore);
                // Every successful page resets min time to "0" and moves max time to the
                // "min_time" value the server returns, so the next load continues from the oldest
                // item.
                setMinTime("0");
                setMaxTime(data.optString("min_time"));
                // A missing "list" throws NullPointerException here, which is not caught.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject module = jsonArray.optJSONObject(i);
                    if (null == module) continue;
                    String serverType = module.optString("type");
                    Object infoObject = module.opt("info");
                    Class modelClass = mJSONProxy.serverTypeToModel(serverType);
                    // Entries without "info" or with an unmapped type are dropped silently.
                    if (null != infoObject && null != modelClass) {
                        ServerData serverData = (ServerData) mJSONProxy.fromJson(infoObject.toString(), modelClass);
                        serverData.setServerType(serverType);
                        datas.add(serverData);
                    }
                }
                result.success = true;
            } else if ("Service Unavailable".equals(message)) {
                result.success = true;
            }
        } catch (JSONException e) {
        }
        return hasMore;
    }
}
