/*
 * Classifies touches on the cover into double taps and delayed single taps. On each down it
 * compares the new event with the stored copies of the previous down and up; a double tap is
 * forwarded to the player and cancels the pending single-tap timer. On each up that did not
 * complete a double tap, it starts a timer of the double-tap timeout whose result
 * PauseDelayConsumer handles on the main thread.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.cover;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ss.android.auto.playerframework.custom.listener.TouchEventListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

final class DoubleTapListener implements View.OnTouchListener {
    final DoubleTapCover cover;

    DoubleTapListener(DoubleTapCover cover) {
        this.cover = cover;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent firstDown = cover.downEvent;
                MotionEvent firstUp = cover.upEvent;
                ViewConfiguration configuration = ViewConfiguration.get(this.cover.getContext2());
                // The slop is squared so it can be compared with a squared distance without a
                // square root: slop 100 gives 10000, and deltas of 30 and 40 give 2500, which
                // counts as a double tap.
                int touchSlopSquare = configuration.getScaledDoubleTapSlop();
                touchSlopSquare *= touchSlopSquare;
                boolean isDoubleTap = false;
                if (firstDown != null && firstUp != null && event != null) {
                    long lastUpTime = firstUp.getEventTime();
                    long currentDownTime = event.getEventTime();
                    long interval = currentDownTime - lastUpTime;

                    // The gap from the previous up to this down must lie between 40 ms and the
                    // double-tap timeout, both inclusive.
                    if (interval <= ViewConfiguration.getDoubleTapTimeout() && interval >= 40) {
                        int deltaX = ((int) firstDown.getX()) - ((int) event.getX());
                        int deltaY = ((int) firstDown.getY()) - ((int) event.getY());
                        isDoubleTap = (deltaX * deltaX + deltaY * deltaY < touchSlopSquare);
                    }
                }

                if (isDoubleTap) {
                    cover.doubleTapped = true;
                    ((TouchEventListener) cover.player).onTouchEvent(event);
                    // Clearing disposes the timer scheduled on the previous up, so the first tap's
                    // single-tap action never runs.
                    cover.disposables.clear();
                } else {
                    cover.doubleTapped = false;
                }

                // The old copy is recycled before being replaced, because obtain hands out a
                // pooled event that the cover keeps.
                if (cover.downEvent != null) {
                    cover.downEvent.recycle();
                }
                cover.downEvent = MotionEvent.obtain(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Lets the parent intercept moves again, so dragging over the cover can still
                // scroll the containing view.
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                if (cover.upEvent != null) {
                    cover.upEvent.recycle();
                }
                cover.upEvent = MotionEvent.obtain(event);
                // Each up after a plain tap schedules a new timer; a second down within the
                // timeout cancels it.
                if (!cover.doubleTapped) {
                    cover.disposables.add(io.reactivex.Observable.timer(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PauseDelayConsumer(this)));
                }
                break;
        }
        // Consuming every event keeps the following move and up events coming to this listener.
        return true;
    }
}
