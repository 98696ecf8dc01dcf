/*
 * Records list impressions for message items, building on the shared ImpressionManager. It checks
 * each tracked item for an impression id before passing it on. It packs each group's impressions,
 * with the group's list type, key name and extra, into an Impression object.
 */
package com.ss.android.mine.message.impression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bytedance.article.common.impression.ImpressionCallback;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.impression.ViewabilityListener;
import com.bytedance.common.utility.Logger;
import com.ss.android.impression.Impression;

import org.json.JSONArray;

public class MessageImpressionManager extends ImpressionManager {
    private static final String TAG = "";

    @Override
    public final void trackImpression(@NonNull ImpressionGroup group,
                                      @NonNull ImpressionItem item,
                                      @NonNull ImpressionView view,
                                      @Nullable ImpressionCallback callback,
                                      @Nullable ViewabilityListener viewable,
                                      boolean once) {
        // A missing id throws when Logger.debug() is on; otherwise it only logs a warning, and the
        // item is still tracked.
        if (item.getImpressionId() == null) {
            if (Logger.debug()) {
                throw new IllegalArgumentException("Impression id not set:" + item);
            } else {
                Log.w(TAG, "Impression id not set:" + item);
            }
        }
        super.trackImpression(group, item, view, callback, viewable, once);
    }

    @Override
    protected final Object buildItem(ImpressionGroup group, JSONArray impressions) {
        Impression impression = new Impression();
        impression.listType = group.getListType();
        impression.keyName = group.getKeyName();
        // extra is stored as its toString() text, or null when the group has none.
        impression.extra = (group.getExtra() != null) ? group.getExtra().toString() : null;
        impression.impressions = impressions;
        return impression;
    }
}
