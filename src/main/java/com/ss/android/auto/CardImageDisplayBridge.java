/*
 * Implements the global card module's DisplayCallback by passing each image request, with its
 * arguments unchanged, straight to the matching FrescoUtils loader. It adds no state, checks or
 * threading of its own.
 */
package com.ss.android.auto;

import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.globalcard.GlobalCardModuleCallbacks.DisplayCallback;
import com.ss.android.image.FrescoUtils;

/**
 * Routes card image requests to FrescoUtils; the host reference is kept but never read here.
 */
final class CardImageDisplayBridge implements DisplayCallback {

    final AutoApplication host;

    CardImageDisplayBridge(AutoApplication host) {
        this.host = host;
    }

    @Override
    public final void displayImage(SimpleDraweeView view, String url, int width, int height) {
        FrescoUtils.loadImage(view, url, width, height);
    }

    @Override
    public final void displayImageAnimated(SimpleDraweeView view, String url, int width, int height, boolean flag) {
        // The boolean is passed as the auto-play loader's last argument and is not read here.
        FrescoUtils.loadImageWithAutoPlay(view, url, width, height, flag);
    }

    /**
     * Prefetches into the disk cache only and shows nothing, with no completion callback.
     */
    @Override
    public final void displayUri(Uri uri, int width, int height) {
        FrescoUtils.prefetchToDiskCache(uri, width, height, null);
    }

    @Override
    public final void displayDrawee(SimpleDraweeView view, ScalingUtils.ScaleType type, String url, int width, int height) {
        FrescoUtils.loadImageWithHierarchy(view, type, url, width, height);
    }
}
