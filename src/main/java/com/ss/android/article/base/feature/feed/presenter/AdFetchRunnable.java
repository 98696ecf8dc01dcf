/*
 * Fetches the pull-refresh ad list from the server on the background runner that
 * FeedAdManager.onCategoriesChanged starts. It posts the user's subscribed categories and, on a
 * successful reply, stamps the owner's lastFetchTime. It then saves the raw ad array and that time
 * to the owner's preferences under FeedAdManager.lock, and sends the parsed AdList to the owner's
 * main-looper handler as message 10. Any failure is dropped after its stack trace is printed.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.prefs.SharedPrefsEditorCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdFetchRunnable implements Runnable {
    final FeedAdManager owner;
    AdFetchRunnable(FeedAdManager owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        try {
            ArrayList<NameValuePair> params = new ArrayList<>();
            String userSubCat = CategoryManager.getInstance(
                    owner.context).getSubscribeJson();
            if (!StringUtils.isEmpty(userSubCat)) {
                params.add(new NameValuePair("available_category",
                        userSubCat));
            }
            // Without a subscribed-category payload no request is made, so nothing is fetched,
            // stamped or saved.
            if (!params.isEmpty()) {
                String json = NetworkUtils2.postForm(-1, Constants.refreshAdPath, params);
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                JSONObject data = new JSONObject(json);
                if (!ApiRequest.isSuccess(data)) {
                    return;
                }
                // Set before parsing, so a successful reply counts as a fetch even when "data"
                // holds no usable ads.
                owner.lastFetchTime = System.currentTimeMillis();
                data = data.getJSONObject("data");
                if (data != null) {
                    JSONArray tmp = data.optJSONArray("ad_item");
                    FeedAdManager.AdList newAds = new FeedAdManager.AdList();
                    newAds.parseAds(tmp);
                    long lastFetchTime = owner.lastFetchTime;
                    try {
                        // The unfiltered array is stored, and the FeedAdManager constructor parses
                        // it again and drops invalid entries; only a missing array leaves the
                        // previously stored string in place.
                        String adStr = tmp != null ? tmp.toString() : "";
                        synchronized (FeedAdManager.lock) {
                            SharedPreferences.Editor editor = owner.prefs.edit();
                            if (!TextUtils.isEmpty(adStr)) {
                                editor.putString("pull_refresh_ad_str", adStr);
                            }
                            editor.putLong("last_fetch_time", lastFetchTime);
                            SharedPrefsEditorCompat.apply(editor);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    // Message 10 is the only what value FeedAdManager.handleMsg acts on; there, on
                    // the main looper, it replaces pendingAds.
                    Message msg = owner.handler.obtainMessage(10);
                    msg.obj = newAds;
                    owner.handler.sendMessage(msg);
                }
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
    }
}
