/*
 * Retry click handler: it hides the clicked view, spins the loading icon, then reports
 * onCloseClick to the controller's listener when one is set.
 */
package com.ss.android.ad.splash.core.video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class ReplayClickListener implements View.OnClickListener {

    final SplashVideoController controller;

    ReplayClickListener(SplashVideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        v.setVisibility(View.INVISIBLE);
        controller.loadingIcon.setVisibility(View.VISIBLE);
        // Full turns about the icon's centre at 800 ms each, repeated 10 more times, so 11 turns
        // take about 8.8 seconds and then the animation stops.
        RotateAnimation va = new RotateAnimation(0.f, 359.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        va.setDuration(800L);
        va.setRepeatCount(10);
        va.setRepeatMode(Animation.RESTART);
        va.setInterpolator(new LinearInterpolator());
        controller.loadingIcon.startAnimation(va);
        if (controller.hasListener()) {
            controller.listener.onCloseClick();
        }
    }
}
