/*
 * Fetches search suggestions for a keyword through a GET request and parses them into Suggestion
 * objects. The URL carries the keyword, the source string and, for search type 2, a media flag.
 * The JSON reply must have message "success" and may carry a data array. Failures give an empty or
 * partial list instead of an exception.
 */
package com.ss.android.article.base.feature.search;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.model.Suggestion;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SuggestionFetcher {

    /**
     * Returns the parsed list directly from the GET result, so the caller waits for the network;
     * an empty keyword returns an empty list without any request.
     */
    public static List<Suggestion> fetchSuggestions(String keyword, int searchType, String appendStr) {
        List<Suggestion> suggestions = new ArrayList<>();
        if (StringUtils.isEmpty(keyword)) {
            return suggestions;
        }

        try {
            UrlBuilder urlBuilder = new UrlBuilder(Constants.searchSugPath);
            urlBuilder.addParam("keyword", keyword);
            if (searchType == 2) {
                urlBuilder.addParam("from", "media");
            }
            urlBuilder.addParam("source", appendStr);
            String jsonStr = NetworkUtils2.executeGet(-1, urlBuilder.build());
            if (StringUtils.isEmpty(jsonStr)) {
                return suggestions;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws when message is missing, and the catch turns that into an empty
            // result.
            String message = jsonObject.getString("message");
            if (!"success".equals(message)) {
                return suggestions;
            }
            String reqid = jsonObject.optString("reqid");
            JSONArray dataJSONArray = jsonObject.optJSONArray("data");
            // A missing data array counts as zero items, giving an empty list.
            int count = dataJSONArray != null ? dataJSONArray.length() : 0;
            for (int i = 0; i < count; i++) {
                JSONObject indexJsonObject = dataJSONArray.getJSONObject(i);
                Suggestion suggestion = JsonHelper.getInstance().fromJson(indexJsonObject.toString(), Suggestion.class);
                // Each suggestion records its position in the reply and the shared reqid. If one
                // item fails to parse, the items before it are kept and the rest are dropped.
                suggestion.index = i;
                suggestion.reqid = reqid;
                suggestions.add(suggestion);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return suggestions;
    }

}
