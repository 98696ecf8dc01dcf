/*
 * Container whose touch dispatch lets the user drag helper.contentLayout between the title bar
 * height (top) and helper.maxTranslationY (bottom). DOWN records the start translation and finger
 * position. MOVE decides whether this view takes the gesture, then moves the panel, fades the
 * title bar and cover and pauses or resumes video. UP or CANCEL settles the panel by fling speed
 * or position. While dragging, events are consumed here.
 */
package com.ss.android.article.base.feature.detail2.ad.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

class AdVideoDetailViewHelper$2 extends FrameLayout {

    /**
     * Panel translation at DOWN; during a drag the panel sits at this plus the finger travel since
     * lastRawY.
     */
    private float startTranslationY;
    /**
     * Reference finger position, set at DOWN and moved along while the web view can still scroll
     * up.
     */
    private float lastRawY;
    private boolean isDragging;
    final AdVideoDetailViewHelper helper;

    AdVideoDetailViewHelper$2(AdVideoDetailViewHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without a video controller every event is refused, so no child receives touches.
        if (helper.videoHost.getVideoController() == null) {
            return false;
        }
        boolean isOnTop = true;
        WebView webViewTemp = null;
        if (helper.webViewHolder != null && (webViewTemp = helper.webViewHolder.getWebView()) != null) {
            isOnTop = !webViewTemp.canScrollVertically(-1);
        } else {
            isOnTop = true;
        }

        final float rawY;
        final float deltaY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                helper.initVelocityTracker();
                // Touching a panel that is still animating stops it and counts as a drag, so the
                // finger catches it where it is.
                isDragging = false;
                if (helper.slideUpAnimator != null && helper.slideUpAnimator.isRunning()) {
                    helper.slideUpAnimator.cancel();
                    isDragging = true;
                }
                if (helper.slideDownAnimator != null && helper.slideDownAnimator.isRunning()) {
                    helper.slideDownAnimator.cancel();
                    isDragging = true;
                }
                startTranslationY = helper.contentLayout.getTranslationY();
                lastRawY = event.getRawY();
                // wasPlaying is recorded only when the gesture starts in the lower half; MOVE uses
                // it to resume video.
                if (startTranslationY > helper.maxTranslationY / 2) {
                    helper.wasPlaying = helper.videoHost.getVideoController().isVideoPlaying();
                }
                AdVideoDetailViewHelper.onTouchDispatch(helper, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (helper.contentLayout.getTranslationY() == helper.titleBar.getHeight() ||
                        helper.contentLayout.getTranslationY() == helper.maxTranslationY) {
                    if (helper.contentLayout.getTranslationY() == helper.titleBar.getHeight()) {
                        //已经滑动到了顶部
                        helper.reachedTop = true;
                        if ((startTranslationY > (helper.maxTranslationY / 2))) {
                        }
                    }
                } else {
                    // Release between the two ends: a fling faster than 500 * density wins, else
                    // the half point of maxTranslationY decides. With density 2, velocity 1200
                    // goes to the bottom, -1200 to the top, and 300 at translation 200 of max 600
                    // goes to the top.
                    final float velocity = helper.getVelocityY();
                    if (velocity > (500 * helper.density)) {
                        helper.animateToBottom();
                    } else if (velocity < (-500 * helper.density)) {
                        helper.animateToTop();
                    } else if (helper.contentLayout.getTranslationY() < helper.maxTranslationY / 2) {
                        helper.animateToTop();
                    } else if (helper.contentLayout.getTranslationY() >= helper.maxTranslationY / 2) {
                        helper.animateToBottom();
                    }
                    helper.recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                rawY = event.getRawY();
                deltaY = rawY - lastRawY;
                // A drag starts only if the gesture began at one end and moves away from it: down
                // from the top while the web view is at its top, or up from the bottom; the web
                // view then gets a CANCEL so it drops the gesture.
                if (!isDragging && startTranslationY == helper.titleBar.getHeight() && deltaY > 0 && isOnTop) {
                    isDragging = true;
                    if (webViewTemp != null) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        webViewTemp.dispatchTouchEvent(event);
                    }
                }
                if (!isDragging && startTranslationY == helper.maxTranslationY && deltaY < 0) {
                    //top<--bottom
                    isDragging = true;
                    if (webViewTemp != null) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        webViewTemp.dispatchTouchEvent(event);
                    }
                }
                if (isDragging) {
                    // Clamped to the two ends; with title bar height 100, max 600, start 100 and
                    // travel 250, the panel goes to 350, percent is 0.5, the title bar moves up 50
                    // and both alphas become 0.5.
                    float targetTrans = startTranslationY + deltaY;
                    targetTrans = Math.min(targetTrans, helper.maxTranslationY);
                    targetTrans = Math.max(targetTrans, helper.titleBar.getHeight());
                    helper.contentLayout.setTranslationY(targetTrans);
                    float percent = (helper.contentLayout.getTranslationY() - helper.titleBar.getHeight()) /
                            (helper.maxTranslationY - helper.titleBar.getHeight());
                    helper.titleBar.setTranslationY(-helper.titleBar.getHeight() * percent);
                    helper.titleBar.setAlpha(1 - percent);
                    helper.topCoverView.setAlpha(1 - percent);
                    // when from down to up, video auto play should be
                    // disabled.
                    // meanwhile, when from up to down, video auto
                    // play should be
                    // able being started, if coming from down state
                    // before.
                    if (helper.contentLayout.getTranslationY() < helper.maxTranslationY / 2) {
                        if (helper.videoHost.getVideoController().isVideoPlaying()) {
                            helper.videoHost.getVideoController().pauseVideo();
                        }
                    } else if (helper.wasPlaying && helper.videoHost.getVideoController().isVideoPaused()) {
                        helper.videoHost.getVideoController().resumeVideo();
                    }
                } else if (!isOnTop) {
                    // Not dragging yet and the web view still scrolls: moving the reference counts
                    // any later drag from where the web view reached its top.
                    lastRawY = event.getRawY();
                }
                // DOWN and MOVE are forwarded to the helper; UP and CANCEL are not.
                AdVideoDetailViewHelper.onTouchDispatch(helper, event);
                break;
        }
        // While dragging, super is skipped, so children see nothing of this event.
        return isDragging || super.dispatchTouchEvent(event);
    }
}
