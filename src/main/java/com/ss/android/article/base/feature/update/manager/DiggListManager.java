/*
 * Loads the diggers of one comment in pages from a list URL, sending the comment id, a page size
 * of 20 and the offset given by the base list manager. The JSON of each page fills a LoadResult
 * with the parsed diggers, the paging cursor, the total and the timestamp, while the anonymous
 * count is kept here. mergeItems strips from each new page the users already held.
 */
package com.ss.android.article.base.feature.update.manager;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.internal.ListManager;
import com.ss.android.article.base.feature.update.model.CommentDigger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages through the users who dug one comment, 20 at a time, from the given list URL. It keeps the
 * server's total and the anonymous count of the latest page.
 */
public final class DiggListManager extends ListManager<CommentDigger> {
    private final String requestUrl;
    private final long commentId;
    /**
     * Overwritten by every successful page, so it reflects only the most recent response.
     */
    private int anonymousCount = 0;

    public DiggListManager(Context context, String requestUrl, long commentId) {
        super(context);
        this.requestUrl = requestUrl;
        this.commentId = commentId;
    }

    /**
     * Diggers already held are left out of a new page, matched by user id.
     */
    @Override
    protected List<CommentDigger> mergeItems(List<CommentDigger> current, List<CommentDigger> loaded) {
        // When nothing is held or nothing was loaded, the page is returned as it is, including any
        // repeats inside it.
        if (current == null || current.isEmpty() || loaded == null || loaded.isEmpty()) {
            return loaded;
        }
        Set<Long> ids = new HashSet<>();
        for (CommentDigger digger : current) {
            ids.add(digger.mUserId);
        }
        List<CommentDigger> result = new ArrayList<>();
        // For example, held ids 1 and 2 with a loaded page of 2 and 3 yield only the digger with
        // id 3, in the page's order.
        for (CommentDigger digger : loaded) {
            if (!ids.contains(digger.mUserId)) {
                result.add(digger);
            }
        }
        return result;
    }

    /**
     * Error code 12 marks no network, 105 an expired session reported by the server.
     */
    @Override
    protected boolean loadData(int offset, LoadResult<CommentDigger> result) throws Throwable {
        // Fails early, without a request, when the device has no network.
        if (NetworkUtils2.getNetworkType(this.context) == NetworkUtils.NetworkType.NONE) {
            result.errorCode = 12;
            return false;
        }
        UrlBuilder builder = new UrlBuilder(this.requestUrl);
        builder.addParam("id", this.commentId);
        builder.addParam("count", 20);
        builder.addParam("offset", offset);
        String response = NetworkUtils2.executeGet(204800, builder.build());
        // An empty response fails without setting an error code.
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        JSONObject json = new JSONObject(response);
        String message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (!"success".equals(message) || data == null) {
            // Only an error message whose data names session_expired gets its own code; every
            // other failure is logged with the raw response.
            if (data != null && "error".equals(message) && "session_expired".equals(data.optString("name"))) {
                result.errorCode = 105;
            } else {
                Logger.w("DiggListManager", "get digg list failed: " + response);
            }
            return false;
        }
        List<CommentDigger> diggers = new ArrayList<>();
        JSONArray users = data.optJSONArray("data");
        int length = users != null ? users.length() : 0;
        for (int i = 0; i < length; i++) {
            // Ids are not required, so a digger without one is kept; null entries in the array
            // parse to null and are skipped.
            CommentDigger digger = CommentDigger.parse(users.optJSONObject(i), false);
            if (digger != null) {
                diggers.add(digger);
            }
        }
        result.items = diggers;
        // The cache_token string serves as the cursor for the next page.
        result.cursor = data.optString("cache_token");
        result.total = data.optInt("total_count");
        result.hasMore = data.optBoolean("has_more");
        result.timestamp = data.optLong("last_timestamp");
        this.anonymousCount = data.optInt("anonymous_count");
        return true;
    }

    /**
     * The held list itself, not a copy, so a digger added here shows up in later pages' merges.
     */
    public List<CommentDigger> getDiggersForModify() {
        return this.items;
    }

    public int getDiggCount() {
        return this.total;
    }

    public int getAnonymousCount() {
        return this.anonymousCount;
    }
}
