/*
 * Finishes each switch. It moves curIndex to the next text, tells the callback, and redraws with
 * the new current and next strings. It then posts a single reused restart runnable after
 * idleDuration. It does nothing while the view is stopped, which covers the end event that a
 * cancel triggers.
 */
package com.ss.android.article.base.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class SwitchAnimatorEndListener extends AnimatorListenerAdapter {
    final AutoVerticalSwitchTextView textView;

    SwitchAnimatorEndListener(AutoVerticalSwitchTextView textView) {
        this.textView = textView;
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.textView.stopped) {
            return;
        }

        this.textView.animationFraction = 0.0F;
        // Wraps to the first text. For example, index 2 of 3 becomes 0, and the next text is then
        // index 1.
        this.textView.curIndex = ++this.textView.curIndex % this.textView.textCount;
        if (this.textView.callback != null) {
            this.textView.callback.onSwitch();
        }

        this.textView.currentText = this.textView.texts.get(this.textView.curIndex);
        this.textView.nextText = this.textView.texts.get((this.textView.curIndex + 1) % this.textView.textCount);
        this.textView.invalidate();
        try {
            // The runnable is created only once and reused, so stopAnimation can remove it with
            // removeCallbacks.
            if (this.textView.restartRunnable == null) {
                this.textView.restartRunnable = new RestartAnimationRunnable(this);
            }

            this.textView.postDelayed(this.textView.restartRunnable, (long) this.textView.idleDuration);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
