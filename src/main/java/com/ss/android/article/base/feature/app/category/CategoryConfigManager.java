/*
 * Answers per-category switches from the channel_control_conf object that AppData holds, with one
 * sub-object per category name. A single lazily created instance serves all callers, and the
 * context argument is not kept.
 */
package com.ss.android.article.base.feature.app.category;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;

import org.json.JSONObject;

/**
 * The per-category settings the server sends in channel_control_conf (an object per category
 * name).
 */
public final class CategoryConfigManager {
    private static CategoryConfigManager sInstance;

    private CategoryConfigManager() {
    }

    /**
     * synchronized so that two threads calling at once cannot both create an instance.
     */
    public static synchronized CategoryConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CategoryConfigManager();
        }
        return sInstance;
    }

    /**
     * Whether the category's list is read from the local cache before the network; false for a
     * category the settings say nothing of.
     */
    public boolean isLocalFirst(String category) {
        // An empty or null category is never local first.
        if (StringUtils.isEmpty(category)) {
            return false;
        }
        // The conf is fetched from AppData on each call rather than cached in this class.
        JSONObject conf = AppData.getInstance().getChannelControlConf();
        // local_first must be a number above 0: {"news":{"local_first":1}} makes news local first.
        // A missing conf, entry or key gives false.
        JSONObject entry = conf != null ? conf.optJSONObject(category) : null;
        // key not named in the tree
        return entry != null && entry.optInt("local_first", 0) > 0;
    }
}
