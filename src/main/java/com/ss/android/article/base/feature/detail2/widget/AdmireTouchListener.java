/*
 * Holds an EmotionLayout and reads its admireText field at every event, so it follows whatever
 * view the field holds then; a null field is skipped.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the admire button of an EmotionLayout while it is pressed.
 */
final class AdmireTouchListener implements View.OnTouchListener {
    final EmotionLayout layout;

    AdmireTouchListener(EmotionLayout layout) {
        this.layout = layout;
    }

    /**
     * Half alpha on press, full alpha on up or cancel. Returning false lets the view's normal
     * click handling go ahead.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Moves and other actions are ignored, so the text stays dimmed from down until up or
        // cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (layout.admireText != null) {
                    layout.admireText.setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (layout.admireText != null) {
                    layout.admireText.setAlpha(1.0f);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
