/*
 * Relays each TextureView surface callback to the controller's surfaceListener, but only while
 * hasSurfaceListener() reports one; otherwise the callback is dropped.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class SurfaceTextureRelay implements TextureView.SurfaceTextureListener {
  final SurfaceVideoLayer controller;

  SurfaceTextureRelay(SurfaceVideoLayer controller) {
    this.controller = controller;
  }
  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    if (controller.hasSurfaceListener()) {
      controller.surfaceListener.onSurfaceTextureAvailable(surface, width, height);
    }
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    if (controller.hasSurfaceListener()) {
      controller.surfaceListener.onSurfaceTextureSizeChanged(surface, width, height);
    }
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (controller.hasSurfaceListener()) {
      return controller.surfaceListener.onSurfaceTextureDestroyed(surface);
    }
    // With no listener, false tells TextureView not to release the SurfaceTexture itself, leaving
    // its release to whoever holds it.
    return false;
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    if (controller.hasSurfaceListener()) {
      controller.surfaceListener.onSurfaceTextureUpdated(surface);
    }
  }
}
