/*
 * Drives the loop by hand. A touch on the helper's touch view stops auto scroll and any running
 * fling. Horizontal moves past the touch slop slide the oval indicator. Lifting the finger starts
 * a decaying fling animator, whose frames go to HeaderAnimatorUpdateListener and whose end goes to
 * HeaderAnimatorListener. Velocity is tracked with a VelocityTracker stored on the helper, and the
 * helper's state listener is told whether the gesture was a drag or a tap. Every event is
 * consumed.
 */
package com.ss.android.auto;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.bytedance.common.utility.Logger;

final class HeaderTouchListener implements View.OnTouchListener {
    final ImageLoopHelper header;

    /**
     * Set once a move has slid the indicator during this gesture; it decides which state callbacks
     * fire on release.
     */
    private boolean dragging;
    /**
     * Cleared for the rest of the gesture as soon as the finger has moved the scaled touch slop
     * from downX; until then, moves are ignored.
     */
    private boolean pendingClick;// 是否属于点击

    private float currentX = 0;

    private float downX = 0;

    /**
     * X of the previous event; each move slides the indicator by the difference from it.
     */
    private float lastX = 0;

    HeaderTouchListener(ImageLoopHelper header) {
        this.header = header;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        currentX = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Marks the loop busy and cancels a running fling, so the finger takes over from
                // where the image is now.
                header.scrolling = true;
                if (null != header.scrollAnimator) {
                    header.scrollAnimator.cancel();
                }

                // A new tracker is obtained for each gesture, because up and cancel recycle the
                // old one.
                header.velocityTracker = VelocityTracker.obtain();
                header.xVelocity = 0;

                downX = currentX;

                pendingClick = true;
                dragging = false;

                header.stopAutoScroll();
            }
            break;
            case MotionEvent.ACTION_MOVE:
                if (pendingClick) {
                    // Compares the distance from the down point with the slop; once it is reached,
                    // the gesture stops being a tap.
                    int slop = ViewConfiguration.get(header.context)
                            .getScaledTouchSlop();

                    float flingX = Math.abs(currentX - downX);

                    if (flingX >= slop) {
                        pendingClick = false;
                    } else {
                        break;
                    }
                }

                if (null == header.velocityTracker) {
                    header.velocityTracker = VelocityTracker.obtain();
                }
                header.velocityTracker
                        .addMovement(event);
                header.velocityTracker
                        .computeCurrentVelocity(16); // 算一帧滑动距离
                if (Logger.debug()) {
                    Logger.d("HeaderMoveController", "1 frame getXVelocity : " + header.velocityTracker
                            .getXVelocity() + "  currentX = "
                            + currentX);
                }

                // Stored on the helper as an int in pixels per 16 ms; on release, half of it
                // becomes the fling's start value.
                header.xVelocity = (int) header.velocityTracker
                        .getXVelocity();

                if (null != header.imageUrls) {
                    // Slides by the raw distance since the previous event, not by the tracked
                    // velocity.
                    header.ovalIndicator.slide(currentX - lastX, header.imageUrls.size());
                    Log.d("HeaderMoveController", "updateAnchorInfo: size = " + header.imageUrls.size());
                    dragging = true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // Only marks the loop idle and recycles the tracker; a cancelled gesture gets no
                // fling and no state callback.
                header.scrolling = false;
                if (null != header.velocityTracker) {
                    header.velocityTracker.clear();
                    header.velocityTracker.recycle();
                }

                break;
            case MotionEvent.ACTION_UP:
                // 根据当前滑动速度执行自动滑动动画
                if (Logger.debug()) {
                    Logger.d("HeaderMoveController", "finger up x velocity : "
                            + header.xVelocity);
                }

                // 松手后要进行惯性滑动的距离，需要进行衰减
                header.scrollAnimator = ValueAnimator.ofInt(header.xVelocity / 2, 0);
                // e.g. an xVelocity of 40 starts the fling at 20, which decelerates to 0 over 576
                // ms.
                header.scrollAnimator.setDuration(36 * 16); // 36个帧率后结束滚动
                header.scrollAnimator.setInterpolator(new DecelerateInterpolator());
                header.scrollAnimator
                        .addUpdateListener(new HeaderAnimatorUpdateListener(header));

                // The end listener clears the scrolling flag and settles the index, also when the
                // update listener cancels early.
                header.scrollAnimator.addListener(new HeaderAnimatorListener(header));
                header.scrollAnimator.start();

                if (null != header.velocityTracker) {
                    header.velocityTracker.clear();
                    header.velocityTracker.recycle();
                }

                // A drag reports onScrollForward; a tap reports onScrollEnd and then
                // onScrollReset, in that order.
                if (null != header.stateListener) {
                    if (dragging) {
                        header.stateListener.onScrollForward();
                    } else {
                        header.stateListener.onScrollEnd();
                        header.stateListener.onScrollReset();
                    }
                }

                break;
            default:
                break;
        }

        // Stored after every action, so the next move is measured from this point.
        lastX = currentX;
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
