/*
 * Loads pages of user profiles for one id from a request URL given at construction, as a
 * ListManager subclass. loadData requests 20 profiles at a given offset, parses them, and fills
 * the LoadResult with the items and paging fields. mergeItems keeps only loaded profiles not
 * already listed. The anonymous count from the last successful page is kept for getAnonymousCount.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.internal.ListManager;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserListLoader extends ListManager<UserProfile> {
    private String requestUrl;
    private long userId;
    private int anonymousCount = 0;

    public UserListLoader(Context context, String requestUrl, long userId) {
        super(context);
        this.requestUrl = requestUrl;
        this.userId = userId;
    }

    @Override
    protected final List<UserProfile> mergeItems(List<UserProfile> existing, List<UserProfile> loaded) {
        if (existing != null && !existing.isEmpty() && loaded != null && !loaded.isEmpty()) {
            Set ids = new HashSet();
            Iterator existingIterator = existing.iterator();

            while (existingIterator.hasNext()) {
                UserProfile profile = (UserProfile)existingIterator.next();
                ids.add(Long.valueOf(profile.userId));
            }

            ArrayList result = new ArrayList();
            Iterator loadedIterator = loaded.iterator();

            while (loadedIterator.hasNext()) {
                UserProfile profile = (UserProfile)loadedIterator.next();
                if (!ids.contains(profile.userId)) {
                    result.add(profile);
                }
            }

            return result;
        } else {
            return loaded;
        }
    }

    @Override
    protected final boolean loadData(int offset, LoadResult<UserProfile> result) throws Throwable {
        // Without a network, errorCode 12 is set and no request is made.
        if (NetworkUtils2.getNetworkType(this.context) == NetworkUtils.NetworkType.NONE) {
            result.errorCode = 12;
            return false;
        } else {
            UrlBuilder builder = new UrlBuilder(this.requestUrl);
            builder.addParam("id", this.userId);
            builder.addParam("count", 20);
            builder.addParam("offset", offset);
            String response = NetworkUtils2.executeGet(204800, builder.build());
            if (StringUtils.isEmpty(response)) {
                return false;
            } else {
                JSONObject json = new JSONObject(response);
                // getString and getJSONObject throw when "message" or "data" is missing, and that
                // exception leaves loadData uncaught, even for error replies.
                String message = json.getString("message");
                JSONObject data = json.getJSONObject("data");
                if (!"success".equals(message)) {
                    // Only a session_expired error sets errorCode 105; other failures are logged
                    // and leave errorCode untouched.
                    if ("error".equals(message) && "session_expired".equals(data.optString("name"))) {
                        result.errorCode = 105;
                    } else {
                        Logger.w("UserListManager", "get user list failed: " + response);
                    }

                    return false;
                } else {
                    JSONArray users = data.getJSONArray("data");
                    ArrayList profiles = new ArrayList();
                    int length = users.length();

                    for(int index = 0; index < length; ++index) {
                        // Entries that parseUser returns as null are skipped, so a page can hold
                        // fewer than its array length.
                        UserProfile profile = UserProfile.parseUser(users.getJSONObject(index), false);
                        if (profile != null) {
                            profiles.add(profile);
                        }
                    }

                    result.items = profiles;
                    // Missing paging fields fall back to the opt defaults: an empty string, 0 or
                    // false.
                    result.cursor = data.optString("cache_token");
                    result.total = data.optInt("total_count");
                    result.hasMore = data.optBoolean("has_more");
                    result.timestamp = data.optLong("last_timestamp");
                    // Updated only by successful pages, so a failed page keeps the previous count.
                    this.anonymousCount = data.optInt("anonymous_count");
                    return true;
                }
            }
        }
    }

    public final int getAnonymousCount() {
        return this.anonymousCount;
    }
}
