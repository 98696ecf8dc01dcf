/*
 * Fetches pages of the UGC activity summary for the activity fragment and turns each entry into a
 * list bean. Requests ask for 10 items per page. A "success" response moves the refresh manager's
 * cursors and converts each entry whose type maps to a registered class. Both "success" and
 * "Service Unavailable" set options.enabled; any other message or malformed JSON leaves it unset.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SummaryDataLoader extends RefreshCallback {
    final PluginUgcActivityFragment fragment;

    SummaryDataLoader(PluginUgcActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(RequestBuilder builder) {
        // Only the path, method and limit are set here; the cursor parameters are left to the
        // refresh manager.
        builder.setUrl(UrlBuilder.buildUrl("/motor/ugc_activity/v1/get_summary/"), "get").putParam("limit", "10");
    }

    @Override
    public final boolean onLoadData(String response, ArrayList list, RefreshCallback.Options options, int action) {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.optString("message");
            if ("success".equals(message)) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    JSONArray items = data.optJSONArray("list");
                    // Actions 1002 and 1003 share one branch, and 1001 does the same work in its
                    // own branch. Each sets the upper cursor from last_cursor when that key exists
                    // and resets the lower cursor to "0"; any other action leaves the cursors as
                    // they were.
                    if (action != 1002 && action != 1003) {
                        if (action == 1001) {
                            if (data.has("last_cursor")) {
                                this.fragment.mRefreshManager.setMaxHotTime(data.optString("last_cursor"));
                            }

                            this.fragment.mRefreshManager.setMinHotTime("0");
                        }
                    } else {
                        if (data.has("last_cursor")) {
                            this.fragment.mRefreshManager.setMaxHotTime(data.optString("last_cursor"));
                        }

                        this.fragment.mRefreshManager.setMinHotTime("0");
                    }

                    // A missing "list" array makes items null; the loop is then skipped and no
                    // beans are added.
                    for (int index = 0; items != null && index < items.length(); ++index) {
                        JSONObject item = items.optJSONObject(index);
                        if (item != null) {
                            String type = item.optString("type");
                            Object info = item.opt("info");
                            // The footer proxy maps the entry's type string to a model class. An
                            // unknown type or a missing info object skips the entry without
                            // failing the page.
                            Class modelClass = this.fragment.mRefreshManager.getFooterProxy().findClass(type);
                            if (info != null && modelClass != null) {
                                ServerBean bean = (ServerBean) this.fragment.mRefreshManager.getFooterProxy().fromJson(info.toString(), modelClass);
                                // Every bean from one page gets the same hot time, the page's
                                // last_cursor, or "" when the key is missing.
                                bean.setHotTime(data.optString("last_cursor"));
                                bean.setServerType(type);
                                // Only SimpleModel beans get the save time, stamped with the
                                // current wall-clock time in milliseconds.
                                if (bean instanceof SimpleModel) {
                                    ((SimpleModel) bean).setSaveTime(System.currentTimeMillis());
                                }

                                list.add(bean);
                            }
                        }
                    }

                    // This is set even when the list is empty or every entry was skipped, as long
                    // as the data object exists.
                    options.enabled = true;
                }
            } else if ("Service Unavailable".equals(message)) {
                options.enabled = true;
            }
        } catch (JSONException e) {
        }

        // The result is always true, even after a JSONException; failure shows only in
        // options.enabled staying unset.
        return true;
    }
}
