/*
 * Detects the soft keyboard closing by watching this layout's height. Each height change is posted
 * to a KeyboardHeightRunnable with the old and new heights, and getWindowHeight gives the
 * reference height to compare against. The listener set through setOnImeEventListener is the one
 * that is told.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of a comment input dialog. Its height follows the soft keyboard, so a height that grows
 * back to nearly the window height means the keyboard was hidden; the listener is told so.
 */
public class ImeFrameLayout extends FrameLayout {

    /**
     * Told when the soft keyboard was hidden.
     */
    public interface OnImeEventListener {
        void onImeHidden();
    }

    OnImeEventListener listener;

    public ImeFrameLayout(Context context) {
        super(context);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnImeEventListener(OnImeEventListener listener) {
        this.listener = listener;
    }

    /**
     * The height of the window area the app may draw in.
     */
    final int getWindowHeight() {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // The root view's height is used once it has been laid out; while it is still 0, the
        // visible display frame's height is used instead.
        return getRootView().getHeight() > 0 ? getRootView().getHeight() : frame.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh != h) {
            post(new KeyboardHeightRunnable(this, oldh, h));
        }
    }
}
