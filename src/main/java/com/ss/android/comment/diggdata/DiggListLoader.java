/*
 * Parses each page of the liker list for the refresh framework. The JSON reply becomes
 * DiggDataBean rows added to the shared data list, and on the last page a DiggFooterBean for
 * anonymous likers follows them. The running count of received entries is handed to setMaxHotTime
 * as text on flags 1001 to 1003, with cacheKey and pageTag both set to "offset".
 */
package com.ss.android.comment.diggdata;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.comment.bean.DiggDataBean;
import com.ss.android.comment.bean.DiggFooterBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiggListLoader extends RefreshManager {

    /**
     * Running total of entries received over every page parsed by this loader; nothing here resets
     * it, so it keeps growing across calls.
     */
    public int count;

    public DiggListLoader() {
        cacheKey = "offset";
        pageTag = "offset";
        setMinHotTime("0");
        count = 0;
    }

    @Override
    protected boolean parseJsonObject(String json, ArrayList dataList, RefreshCallback.Options options, int flag) {
        boolean hasMore = false;
        try {
            JSONObject data = new JSONObject(json);
            JSONObject mData = data.optJSONObject("data");
            String message = data.optString("message");
            if (mData == null || mData.length() == 0 || !"success".equals(message)) {
                options.enabled = true;
                return false;
            }
            hasMore = mData.optBoolean("has_more");
            setResetOnRefresh(hasMore);
            mData.optInt("total_count");
            int anonymousCount = mData.optInt("anonymous_count");
            JSONArray commentList = mData.optJSONArray("data");
            // Example: a first page of 20 entries makes count 20 and the stored value "20"; a next
            // page of 15 makes it 35 and "35".
            count += commentList.length();
            JSONObject commentObject;
            if (flag == 1002 || flag == 1003 || flag == 1001) {
                setMaxHotTime(String.valueOf(count));
            }
            for (int i = 0; i < commentList.length(); i++) {
                commentObject = commentList.optJSONObject(i);
                if (commentObject != null) {
                    // Each entry is mapped from its JSON text; a null result stops the loop,
                    // dropping that entry and every later one, while the entries before it stay in
                    // dataList.
                    DiggDataBean diggCommentBean = JsonHelper.fromJson(commentObject.toString(), DiggDataBean.class);
                    if (diggCommentBean == null) {
                        break;
                    }
                    dataList.add(diggCommentBean);
                    // auth_info 动态解析
                    if (!StringUtils2.isEmpty(diggCommentBean.user_auth_info)) {
                        JSONObject authObject = new JSONObject(diggCommentBean.user_auth_info);
                        String auth_info = authObject.optString("auth_info");
                        if (!StringUtils2.isEmpty(auth_info)) {
                            diggCommentBean.auth_info = auth_info;
                        }
                    }
                }

            }
            // The footer is added only when has_more is false and anonymous_count is non-zero, so
            // it lands after the last liker row.
            if (!hasMore && anonymousCount != 0) {
                dataList.add(new DiggFooterBean(anonymousCount));
            }
            options.enabled = true;
        } catch (JSONException e) {
            // hasMore holds whatever was read before the failure, or false if has_more had not
            // been read yet.
            return hasMore;
        }

        return hasMore;
    }
}
