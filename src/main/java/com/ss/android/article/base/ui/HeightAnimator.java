/*
 * Listeners for animating a view's height with a ValueAnimator. HeightUpdateListener writes each
 * animated value into the view's layout height. HeightAnimatorListener collapses the view to
 * height 0 when the animation ends and reports through HeightAnimationCallback whether it finished
 * or was cancelled.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度动画实现
 */
public final class HeightAnimator {

    public interface HeightAnimationCallback {
        /**
         * cancel is true when the animation was cancelled and false when it ran to its end.
         */
        void onFinished(boolean cancel);
    }

    public static final class HeightAnimatorListener implements Animator.AnimatorListener {

        private final View view;

        private HeightAnimationCallback callback;

        public HeightAnimatorListener(View view, HeightAnimationCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The height is forced to 0 at the end whatever the animator's last value was, so this
            // listener fits collapse animations.
            params.height = 0;
            view.setLayoutParams(params);
            if (callback != null) {
                callback.onFinished(false);
            }
        }

        @Override
        public final void onAnimationStart(Animator animation) {

        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run reports
            // true here and then false from onAnimationEnd.
            if (callback != null) {
                callback.onFinished(true);
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {

        }
    }

    public static final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final View view;
        private final ViewGroup.LayoutParams params;

        public HeightUpdateListener(View view) {
            this.view = view;
            // Layout params are read once here, so the view must already have them, and the same
            // object is reused on every frame.
            this.params = view.getLayoutParams();
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            // The animator must produce Integer values, as ValueAnimator.ofInt does. Float values
            // would fail this cast.
            params.height = (Integer) animator.getAnimatedValue();
            view.setLayoutParams(params);
        }
    }
}
