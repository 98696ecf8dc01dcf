/*
 * Fetches the list of subscribed user ids from the server and marks each listed id as subscribed
 * for the current account through SubscribeDataManager.updateSubscribes.
 */
package com.ss.android.newmedia.helper;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.api.NewMediaApi;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class SubscribeFetchTask implements Runnable {
    SubscribeFetchTask() {
    }

    @Override
    public final void run() {
        try {
            String response = NetworkUtils2.executeGet(-1, new UrlBuilder(NewMediaApi.SUBSCRIBE_LIST_URL).build());
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                // The body must have message "success" and a data object holding a list array;
                // otherwise nothing changes.
                if ("success".equals(json.optString("message"))) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONArray userList = data.optJSONArray("list");
                        if (userList != null) {
                            HashMap<Long, Boolean> statusMap = new HashMap();
                            for (int i = 0; i < userList.length(); i++) {
                                // optLong gives 0 for entries that cannot be read as numbers, so
                                // such an entry is stored under id 0.
                                statusMap.put(Long.valueOf(userList.optLong(i)), Boolean.valueOf(true));
                            }
                            SubscribeDataManager.updateSubscribes(statusMap);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network and JSON errors are only logged, and the cached subscription state is left
            // as it was.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
