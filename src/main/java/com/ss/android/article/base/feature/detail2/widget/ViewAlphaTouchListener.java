/*
 * Gives DetailDiggBar's admire button press feedback by halving its alpha on touch down and
 * restoring full alpha on up or cancel.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 透明度监听器
 */
final class ViewAlphaTouchListener implements View.OnTouchListener {
    final DetailDiggBar detailBar;

    ViewAlphaTouchListener(DetailDiggBar detailBar) {
        this.detailBar = detailBar;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (detailBar.admireView != null) {
                    detailBar.admireView.setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (detailBar.admireView != null) {
                    detailBar.admireView.setAlpha(1.0f);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the view's own click handling.
        return false;
    }
}
