/*
 * Error handler for the ad request: any error emitted hides the ad view through
 * AtlasAdManager.hideAd.
 */
package com.ss.android.garage.manager;

final class HideAdConsumer implements io.reactivex.functions.Consumer {
    private final AtlasAdManager manager;

    HideAdConsumer(AtlasAdManager atlasAdManager) {
        this.manager = atlasAdManager;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        manager.hideAd();
    }
}
