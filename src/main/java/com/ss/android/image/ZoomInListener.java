/*
 * Reports a zoom_in event to the item's owner each time ImageViewTouch invokes this listener's a
 * callback.
 */
package com.ss.android.image;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ZoomInListener implements ImageViewTouch.b {
    final WebViewTweaker.ImageHolder item;

    ZoomInListener(WebViewTweaker.ImageHolder item) {
        this.item = item;
    }

    @Override
    public final void a() {
        this.item.owner.onEvent("zoom_in");
    }
}
