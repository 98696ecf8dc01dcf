/*
 * Catches the back key at dispatch, before any child sees it. While a listener is set, both the
 * down and the up are consumed, and onHideFullscreen runs once, on the up.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Holds a web page's video while it plays full screen; the back key leaves full screen.
 */
public class FullscreenVideoFrame extends FrameLayout {
    /** Told when full screen should end. */
    public interface FullscreenListener {
        void onHideFullscreen();
    }

    private FullscreenListener listener;

    public FullscreenVideoFrame(Context context) {
        super(context);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(FullscreenListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onHideFullscreen();
            }
            return true;
        }
        // Without a listener, back and every other key go to the children as usual.
        return super.dispatchKeyEvent(event);
    }
}
