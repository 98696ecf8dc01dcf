/*
 * Undoes the pressed highlight that a RootAutoPressedTextView set on an ancestor, then clears its
 * reference to that ancestor and its flag.
 */
package com.ss.android.article.base.ui;

/**
 * Posted on the pressed ancestor when the touch of a RootAutoPressedTextView ends: clears the
 * pressed state it set on the ancestor.
 */
final class ResetPressedTask implements Runnable {
    final RootAutoPressedTextView textView;

    ResetPressedTask(RootAutoPressedTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        if (textView.pressedParent != null) {
            textView.pressedParent.setPressed(false);
            textView.pressedParent = null;
        }
        // Cleared even when no ancestor was held, so the flag is false after every run.
        textView.parentPressed = false;
    }
}
