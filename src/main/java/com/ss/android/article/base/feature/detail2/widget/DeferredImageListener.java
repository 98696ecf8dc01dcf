/*
 * When a Fresco load for a DetailTitleBar sets its final image, this listener posts a
 * DeferredImageRunnable to the main thread; the failure and intermediate-image callbacks do
 * nothing.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

final class DeferredImageListener extends BaseControllerListener {
    final DetailTitleBar titleBar;

    DeferredImageListener(DetailTitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo,
                                      @Nullable Animatable anim) {
        // Posting through the main looper keeps the view work on the UI thread and runs it after
        // this callback has returned.
        new Handler(Looper.getMainLooper()).post(new DeferredImageRunnable(this));
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
    }

    @Override
    public final void onIntermediateImageSet(
            String id,
            @Nullable Object imageInfo) {
    }
}
