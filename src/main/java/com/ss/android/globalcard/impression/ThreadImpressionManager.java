/*
 * Builds each impression record for a group by copying its list type and key name, turning its
 * extra into a string and attaching the collected impressions JSON array.
 */
package com.ss.android.globalcard.impression;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.ss.android.impression.Impression;

import org.json.JSONArray;

public final class ThreadImpressionManager extends ImpressionManager {
    @Override
    protected final Object buildItem(ImpressionGroup group, JSONArray jsonArray) {
        Impression impression = new Impression();
        impression.listType = group.getListType();
        impression.keyName = group.getKeyName();
        // A null extra stays null instead of becoming a string.
        impression.extra = group.getExtra() != null ? group.getExtra().toString() : null;
        impression.impressions = jsonArray;

        return impression;
    }
}
