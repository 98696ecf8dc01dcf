/*
 * Runnable that passes info.g and info.h_3 to controller.mediaUi.setLayerSize. It runs on whatever
 * thread it is posted to. Zero or negative values, or a missing UI, leave the layer as it is.
 */
package com.ss.android.auto.videosupport.controller.base;

import com.ss.ttvideoengine.d.f;
import com.ss.ttvideoengine.d.h;

/**
 * Posted when the engine picks a stream: sizes the play surface to that stream's width and
 * height. The video model is not needed for that.
 */
final class SurfaceResizer implements Runnable {
    private final NormalVideoController<?> controller;
    private final f info;

    SurfaceResizer(NormalVideoController<?> controller, f info, h model) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public final void run() {
        if (controller.mediaUi != null && info.g > 0 && info.h_3 > 0) {
            controller.mediaUi.setLayerSize(info.g, info.h_3);
        }
    }
}
