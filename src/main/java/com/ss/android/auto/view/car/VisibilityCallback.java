/*
 * Reacts to changes in Appear360Header's image visibility. When the image is shown, it queues a
 * disk-cache prefetch of every frame at imageWidth by imageHeight and loads the current frame into
 * imageView. When it is hidden, the drawable is cleared.
 */
package com.ss.android.auto.view.car;

import android.net.Uri;

import com.ss.android.basicapi.ui.exposure.BooleanCallback;
import com.ss.android.image.FrescoUtils;

final class VisibilityCallback implements BooleanCallback {
    final Appear360Header owner;

    VisibilityCallback(final Appear360Header appear360Header) {
        this.owner = appear360Header;
    }

    @Override
    public final void onStateChanged(boolean visible) {
        if (visible) {
            // A null or empty frame list skips both the prefetch and the load.
            if (owner.model != null && owner.model.appear_360_img_list != null && !owner.model.appear_360_img_list.isEmpty()) {
                for (int i = 0; i < owner.model.appear_360_img_list.size(); i++) {
                    FrescoUtils.prefetchToDiskCache(Uri.parse(owner.model.appear_360_img_list.get(i)), owner.imageWidth,
                            owner.imageHeight, owner.prefetchSubscriber);
                }
                // Sizes are recomputed from headerDimen with the same formula as imageWidth and
                // imageHeight, so they match while headerDimen is unchanged.
                int[] sizes = Appear360Header.computeSize(owner.headerDimen);
                // Shows the image at the loop's current index; with no images there is nothing to load.
                FrescoUtils.loadImage2(owner.imageView, owner.model.appear_360_img_list.get(owner.imageLoop.getCurrentIndex()), sizes[0],
                        sizes[1]);
            }
        } else {
            // Only the drawable is dropped; the next visible event loads the frame again.
            owner.imageView.setImageDrawable(null);
        }
    }
}
