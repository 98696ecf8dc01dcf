/*
 * Routes Appear360Header's image-loop events. Scroll end opens the model's image_open_url when it
 * is non-empty, scroll reset reports a click on "main_area", and scroll forward reports a gallery
 * slide.
 */
package com.ss.android.auto.view.car;

import android.text.TextUtils;

import com.ss.android.auto.ImageLoopHelper;

final class RotateCallback implements ImageLoopHelper.ImageLoopListener {
    final Appear360Header owner;

    RotateCallback(final Appear360Header appear360Header) {
        this.owner = appear360Header;
    }

    @Override
    public final void onScrollEnd() {
        if (TextUtils.isEmpty(owner.model.image_open_url)) {
            return;
        }
        owner.openBannerUrl(owner.model.image_open_url);
    }

    @Override
    public final void onScrollReset() {
        owner.onClickReport("main_area");
    }

    @Override
    public final void onScrollForward() {
        owner.reportGallerySlide();
    }
}
