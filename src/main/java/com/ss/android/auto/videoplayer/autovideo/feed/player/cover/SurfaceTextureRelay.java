/*
 * Forwards each TextureView surface event to the owning layer's current surfaceListener. It checks
 * hasSurfaceListener on every call, so the listener can be set or replaced after the texture view
 * exists. Nothing is forwarded while no listener is set.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class SurfaceTextureRelay implements TextureView.SurfaceTextureListener {
    final TextureSurfaceLayer layer;

    SurfaceTextureRelay(TextureSurfaceLayer layer) {
        this.layer = layer;
    }
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (layer.hasSurfaceListener()) {
            layer.surfaceListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (layer.hasSurfaceListener()) {
            layer.surfaceListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false without a listener tells TextureView not to release the SurfaceTexture
        // itself; releasing it is then left to the app.
        if (layer.hasSurfaceListener()) {
            return layer.surfaceListener.onSurfaceTextureDestroyed(surface);
        }
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (layer.hasSurfaceListener()) {
            layer.surfaceListener.onSurfaceTextureUpdated(surface);
        }
    }
}
