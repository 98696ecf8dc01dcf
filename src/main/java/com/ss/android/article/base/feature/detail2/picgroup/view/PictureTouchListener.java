/*
 * Splits touches on the page index area between the ViewPager and title dragging. Until movement
 * passes the touch slop, every event goes to the pager. A mostly horizontal drag keeps feeding the
 * pager and is consumed. Any other drag cancels the pager's gesture, stops the parent from
 * intercepting, and is left to the view. isDragging is reset on each ACTION_DOWN.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.MotionEvent;
import android.view.View;

final class PictureTouchListener implements View.OnTouchListener {

    final PictureDetailLayout layout;
    private float downX;
    private float downY;
    private boolean isDragging;
    private boolean isHorizontalDrag;

    PictureTouchListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // The deltas are computed before the switch, so on ACTION_DOWN they measure from the
        // previous gesture's start and go unused.
        float deltaX = Math.abs(ev.getX() - downX);
        float deltaY = Math.abs(ev.getY() - downY);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // initialize variables
                this.layout.isDraggingTitle = true;
                // The title's current translationY is stored in the layout when the touch begins.
                this.layout.translationOffset = this.layout.pageIndexView.getTranslationY();
                isDragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging && (deltaX > this.layout.touchSlop || deltaY > this.layout.touchSlop)) {
                    isDragging = true;
                    // A drag counts as horizontal only when x movement exceeds twice y. For
                    // example, dx 30 and dy 10 is horizontal, while dx 30 and dy 20 is not,
                    // because 30 < 40.
                    isHorizontalDrag = deltaX > deltaY * 2.0f;
                    if (!isHorizontalDrag) {
                        // send a cancel event to the view pager
                        this.layout.viewPager.dispatchTouchEvent(MotionEvent.obtain(ev.getDownTime(),
                            ev.getEventTime(), MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(),
                            ev.getMetaState()));
                        // request parent stops intercepting touch events
                        this.layout.pageIndexView.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            default:
                break;
        }

        // Returning false lets the view's own touch handling run. That covers vertical drags and
        // every event before the slop, even though the latter were already sent to the pager.
        if (isDragging) {
            if (isHorizontalDrag) {
                this.layout.viewPager.dispatchTouchEvent(ev);
                return true;
            } else {
                return false;
            }
        } else {
            this.layout.viewPager.dispatchTouchEvent(ev);
            return false;
        }
    }
}
