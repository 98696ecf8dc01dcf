/*
 * Reads raw touches on the presenter's root view to drive horizontal seek slides, and passes
 * events on to the presenter's gesture detector for taps. A down event records the start point and
 * lazily fills in the touch slop and view size. Moves wait until the finger passes the slop; once
 * the motion is mostly horizontal, each step is reported to the player and the bottom bar gives
 * way to the thumb strip. Up or cancel ends a slide and resets the state.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.bytedance.common.utility.ViewUtils;

final class ControlTouchListener implements View.OnTouchListener {
    final LiteControlPresenter presenter;
    private float downX, downY;
    private int downXPx, downYPx;
    private int viewWidth, viewHeight;
    // touch event interpretation mode
    private int gestureMode;
    private float touchSlop;


    ControlTouchListener(LiteControlPresenter presenter) {
        this.presenter = presenter;
        gestureMode = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // downX and downY move to the current point after every handled move, so moveX is
                // the step since the previous event, not the distance from the first down.
                float moveX = x - downX;
                float moveY = y - downY;
                float absMoveX = Math.abs(moveX);
                float absMoveY = Math.abs(moveY);
                // first detection, ignore all small movements
                if (gestureMode > 0) {
                    // Slides only count when the down point lies at least twice edgeThreshold from
                    // both the top and the bottom of the view; otherwise moves are tracked but
                    // nothing is reported.
                    if (downYPx >= this.presenter.edgeThreshold * 2
                            && this.viewHeight - downYPx >= this.presenter.edgeThreshold * 2) {
                        if (gestureMode == 1) {
                            // gesture left or right
                            int totalDuration = (int) ((this.viewWidth - this.presenter.edgeThreshold * 2) * 0.9f);
                            // Within edgeThreshold of the left or right side, the player gets a
                            // zero step with the edge flag set instead of a distance.
                            if (x <= this.presenter.edgeThreshold || viewWidth - x <= this.presenter.edgeThreshold) {
                                if (this.presenter.hasPlayer()) {
                                    // in edge zone
                                    this.presenter.player
                                            .onHorizontalSlide(0, totalDuration, true, true,
                                                    this.presenter.currentProgress());
                                    ViewUtils.setVisibility(this.presenter.bottomBar, View.GONE);
                                }
                            } else {
                                if (moveX > 0) {
                                    // gesture to right
                                    if (this.presenter.hasPlayer() && absMoveX != 0) {
                                        this.presenter.player.onHorizontalSlide(absMoveX,
                                                totalDuration, true, false, this.presenter.currentProgress());
                                        ViewUtils.setVisibility(this.presenter.bottomBar, View.GONE);
                                        if (this.presenter.hasThumbs) {
                                            ViewUtils.setVisibility(this.presenter.thumbRecycler, View.VISIBLE);
                                        }
                                    }
                                } else if (moveX < 0) {
                                    // gesture to left
                                    if (this.presenter.hasPlayer() && absMoveX != 0) {
                                        this.presenter.player.onHorizontalSlide(absMoveX,
                                                totalDuration, false, false, this.presenter.currentProgress());
                                        ViewUtils.setVisibility(this.presenter.bottomBar, View.GONE);
                                        if (this.presenter.hasThumbs) {
                                            ViewUtils.setVisibility(this.presenter.thumbRecycler, View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // re-record x and y
                    downX = x;
                    downY = y;
                    break;
                } else {
                    // Below the slop nothing changes. Past it, the start point moves here, and
                    // only horizontal-dominant motion switches to slide mode, so a vertical drag
                    // keeps re-arming from its latest point. Returning early keeps these moves
                    // away from the gesture detector.
                    if (absMoveX > this.touchSlop || absMoveY > this.touchSlop) {
                        if (absMoveX > absMoveY) {
                            gestureMode = 1;
                        }
                        // record current x and y position for later event handling
                        downX = x;
                        downY = y;
                    }
                    return true;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSlideEnd is sent only when a slide was recognized, so a tap or a vertical drag
                // never ends one.
                if (this.presenter.hasPlayer() && gestureMode == 1) {
                    this.presenter.player.onSlideEnd();
                }
                downX = downY = 0;
                downXPx = downYPx = 0;
                gestureMode = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                gestureMode = 0;
                downX = x;
                downY = y;
                // down x and down y to be used to calc the edge position relative to the player
                downXPx = (int) x;
                downYPx = (int) y;
                if (this.touchSlop == 0) {
                    this.touchSlop = ViewConfiguration.get(this.presenter.getContext2()).getScaledTouchSlop();
                }
                // Width comes from the screen and height from the view. Both are read on a down
                // event while either is still zero.
                if (this.viewHeight == 0 || this.viewWidth == 0) {
                    // delayed initialization to avoid width and height not ready yet
                    this.viewWidth = VideoScreenUtils.getScreenWidth(this.presenter.getContext2());
                    this.viewHeight = this.presenter.view.getHeight();
                }
                break;
            default:
                break;
        }
        // Every event that gets this far, including down and up, reaches the gesture detector,
        // which is how taps reach ControlGestureListener. Returning true claims the whole touch
        // stream for this view.
        this.presenter.gestureDetector.onTouchEvent(event);
        return true;
    }
}
