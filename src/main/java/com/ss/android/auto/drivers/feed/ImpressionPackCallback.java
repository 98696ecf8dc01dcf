/*
 * Supplies the impressions recorded by the host's impressionManager when they are packed.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.impression.Impression;
import com.ss.android.impression.OnPackImpressionsListener;

import java.util.List;

final class ImpressionPackCallback implements OnPackImpressionsListener {
    final MotorFeedBaseFragment host;

    ImpressionPackCallback(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override
    public final List<Impression> onPackImpressions(long currentTime, boolean clearAllData) {
        if (this.host.impressionManager != null) {
            // With clearAllData true it returns consumeItems, otherwise getItems. Without a
            // manager it returns null, and currentTime is not used.
            return clearAllData ? this.host.impressionManager.consumeItems() : this.host.impressionManager.getItems();
        }
        return null;
    }
}
