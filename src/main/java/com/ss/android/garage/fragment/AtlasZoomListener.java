/*
 * Implements ImageViewTouch.b; its a() method reports "zoom_in" through onEvent on the fragment
 * held by the given AtlasDetailFragment.ViewHolder.
 */
package com.ss.android.garage.fragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class AtlasZoomListener implements ImageViewTouch.b {
    final AtlasDetailFragment.ViewHolder detailController;

    AtlasZoomListener(AtlasDetailFragment.ViewHolder holder) {
        this.detailController = holder;
    }

    @Override
    public final void a() {
        this.detailController.fragment.onEvent("zoom_in");
    }
}
