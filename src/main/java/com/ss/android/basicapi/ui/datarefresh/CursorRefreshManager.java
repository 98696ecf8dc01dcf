package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.proxy.HttpProxy;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages by an opaque cursor sent under the same parameter name for both directions; the first
 * request starts at "0".
 */
public class CursorRefreshManager extends RefreshManager {
    public CursorRefreshManager() {
        mMaxTimeParam = "cursor";
        mMinTimeParam = "cursor";
        setMinTime("0");
    }

    // 返回值为接口的has_more
    @Override
    protected boolean doParseForNetWork(int respond, String response, ArrayList datas, HttpUserInterceptor.Result result, HttpProxy httpProxy, int maxTimeCount) {
        // Any status other than 200 returns false and leaves result.success unset.
        if (respond != 200) {
            return false;
        }
        boolean hasMore = false;
        try {
            JSONObject jsonObject = new JSONObject(response);

            String message = jsonObject.optString("message");
            // Only "success" adds items; "Service Unavailable" counts as success but adds nothing,
            // and any other message leaves result.success unset.
            if ("success".equals(message)) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (null == data) {
                    return false;
                }
                JSONArray jsonArray = data.optJSONArray("list");
                hasMore = data.optBoolean("has_more");
                setDataHasMore(hasMore);
                // The next cursor is stored only for these three request kinds; other kinds keep
                // the cursor unchanged.
                if (maxTimeCount == 1002 || maxTimeCount == 1003 || maxTimeCount == 1001) {
                    setMaxTime(data.optString("last_cursor"));
                }
                // A missing "list" makes jsonArray null and throws NullPointerException here,
                // which the JSONException catch does not cover.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject module = jsonArray.optJSONObject(i);
                    if (null == module) continue;
                    String serverType = module.optString("type");
                    Object infoObject = module.opt("info");
                    Class modelClass = mJSONProxy.serverTypeToModel(serverType);
                    // Items with no "info" or an unknown type are skipped rather than failing the
                    // page.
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
        // If parsing throws, hasMore keeps whatever value it had before the throw, possibly false,
        // and any items added so far stay in datas.
        return hasMore;
    }

    @Override
    protected boolean doParseForLocal(int respond, String response, ArrayList datas, HttpUserInterceptor.Result result, HttpProxy httpProxy, int maxTimeCount) {
        // Local parsing is turned off for cursor paging, so cached responses add no items.
        return false;
    }
}
