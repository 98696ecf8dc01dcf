/*
 * Relays every visibility change of the ad container to AtlasAdManager.reportShown, which decides
 * whether a show event is reported.
 */
package com.ss.android.garage.manager;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class VisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
    private final AtlasAdManager manager;

    VisibilityListener(AtlasAdManager atlasAdManager) {
        this.manager = atlasAdManager;
    }

    @Override
    public final void onVisibilityChanged(View view, boolean visible) {
        // Both visible and hidden changes are passed on; reportShown acts only on visible ones.
        manager.reportShown(visible);
    }
}
