/*
 * Lazily builds the list of allowed domains from a JSON array string held by AppData. When that
 * string is empty, it falls back to three built-in hosts. The list is built once, and the same
 * instance is returned on every call.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DomainWhitelist {
    private static boolean initialized;
    private static List<String> domains = new ArrayList();

    public static List<String> getDomainWhitelist() {
        if (!initialized) {
            // The flag is set before parsing. A JSON error therefore leaves whatever entries were
            // added before it, and no later call retries.
            initialized = true;
            AppData.getInstance();
            String g = AppData.getTemaiUrlList();
            if (!TextUtils.isEmpty(g)) {
                try {
                    // Each array element is added in order, so duplicates in the source stay
                    // duplicated.
                    JSONArray jSONArray = new JSONArray(g);
                    int length = jSONArray.length();
                    for (int i = 0; i < length; i++) {
                        domains.add(jSONArray.optString(i));
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                // The built-in hosts are used only when the AppData string is empty.
                domains.add("www.shopfront.example");
                domains.add("mall.feedapp.example");
                domains.add("mall.newsapp.example");
            }
        }
        return domains;
    }
}
