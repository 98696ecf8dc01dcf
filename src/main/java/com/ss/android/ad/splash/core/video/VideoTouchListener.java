/*
 * Touch handler for the video root that passes only ACTION_DOWN events to the controller's
 * listener, yet returns true for every event, so the root consumes the whole gesture.
 */
package com.ss.android.ad.splash.core.video;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {

    final SplashVideoController controller;

    VideoTouchListener(SplashVideoController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 仅处理按下事件
            if (controller.hasListener()) {
                controller.listener.onTouch(event);
            }
        }
        return true;
    }
}
