/*
 * Adapter between the impression packer and the activity's threadImpressionManager: each pack
 * request reads the manager on the activity at that moment and returns its items, either consumed
 * or left in place.
 */
package com.ss.android.auto.ugc.video.activity;

import com.ss.android.impression.Impression;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;

/**
 * Hands the impressions the screen has tracked to ImpressionHelper when it packs them.
 */
final class ImpressionsProvider implements OnPackImpressionsListener {
    final UgcVideoDetailActivity activity;

    ImpressionsProvider(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The session id is not used, so every session gets the items of the same manager.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final List<Impression> onPackImpressions(long sessionId, boolean all) {
        // Without an impression manager there is nothing to pack. When all are packed they are
        // also cleared, so a later pack does not report them again.
        if (activity.threadImpressionManager != null) {
            return all ? activity.threadImpressionManager.consumeItems() : activity.threadImpressionManager.getItems();
        }
        return null;
    }
}
