/*
 * Deferred start held by AbsDiCarLottieAnimationView until loading finishes; it plays without
 * startAnimation's isAnimating check.
 */
package com.ss.android.basicapi.framework.view;

final class AnimationStartTask implements Runnable {

    final AbsDiCarLottieAnimationView owner;
    
    AnimationStartTask(AbsDiCarLottieAnimationView view) {
        owner = view;
    }

    @Override
    public final void run() {
        owner.useHardwareAcceleration();
        owner.playAnimation();
    }
}
