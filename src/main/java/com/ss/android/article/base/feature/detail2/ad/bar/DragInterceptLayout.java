/*
 * Turns touches on the panel's content view into a vertical drag between a collapsed rest at the
 * owner's peekHeight and an expanded rest just below the title bar, working directly on the owning
 * DragPanel's fields. A press records the start and stops any running settle animation. Moves take
 * the gesture from the ad web view only when that view cannot scroll further that way, then shift
 * content, title bar and mask together. Release picks expand or collapse from fling speed or
 * position and starts the owner's animators, pausing the video while expanded.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class DragInterceptLayout
  extends FrameLayout
{
  /**
   * True once this layout has claimed the current gesture; while true, dispatch returns true
   * without passing events to children.
   */
  private boolean dragging;
  /**
   * Screen Y the drag distance is measured from. It is reset on each move while the web view can
   * still scroll up, so the distance counts only from where the page reached its top.
   */
  private float startRawY;
  /**
   * Content translation at the press; a new drag only starts when this equals one of the two rest
   * positions exactly.
   */
  private float startTranslation;
  final DragPanel owner;
  
  DragInterceptLayout(DragPanel paramDragPanel, Context paramContext)
  {
    super(paramContext);
    this.owner = paramDragPanel;
  }
  
  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Defaults to true when there is no web fragment or web view, so a downward drag from the
        // expanded rest is then allowed.
        boolean atTop = true;
        WebView webView = null;
        // Without a video controller no child gets the event and false reports it as unhandled.
        if(owner.fragment.getVideoController() == null) {
            return false;
        }
        if(this.owner.webFragment != null) {
            webView = this.owner.webFragment.getAdWebView();
            if(webView != null)
                if(!webView.canScrollVertically(-1))
                    atTop = true;
                else
                    atTop = false;
        }
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One tracker is kept on the owner across gestures and cleared at each press, so
                // velocity reflects only the current gesture.
                if(this.owner.velocityTracker == null)
                    this.owner.velocityTracker = VelocityTracker.obtain();
                else
                    this.owner.velocityTracker.clear();
                dragging = false;
                // A press during a settle animation cancels it and claims the gesture at once, so
                // the panel can be caught mid-flight and dragged on from where it stopped.
                if(this.owner.showAnimator != null && this.owner.showAnimator.isRunning()) {
                    this.owner.showAnimator.cancel();
                    dragging = true;
                }
                if(this.owner.hideAnimator != null && this.owner.hideAnimator.isRunning()) {
                    this.owner.hideAnimator.cancel();
                    dragging = true;
                }
                startTranslation = this.owner.contentView.getTranslationY();
                startRawY = ev.getRawY();
                // The playing state is recorded only when the press starts in the lower half. A
                // press on the expanded panel keeps the earlier value, so collapsing resumes only
                // a video that was playing before the panel was raised.
                if(startTranslation > (float)(this.owner.peekHeight / 2))
                    this.owner.wasPlaying = this.owner.fragment.getVideoController().isPlaying();

                // This view is the content view that gets translated, so its local coordinates
                // move with the drag; feeding raw screen coordinates keeps the measured velocity
                // in screen space. The original coordinates are restored before children see the
                // event.
                if(this.owner.velocityTracker != null) {
                    float f = ev.getX();
                    float f3 = ev.getY();
                    ev.setLocation(ev.getRawX(), ev.getRawY());
                    this.owner.velocityTracker.addMovement(ev);
                    ev.setLocation(f, f3);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release exactly at a rest position needs no settle animation; only the
                // expanded rest updates the expanded flag, and the tracker is kept for the next
                // press to clear.
                if(this.owner.contentView.getTranslationY() == (float)this.owner.titleBar.getHeight() ||
                        this.owner.contentView.getTranslationY() == (float)this.owner.peekHeight) {
                    if(this.owner.contentView.getTranslationY() == (float)this.owner.titleBar.getHeight())
                        this.owner.expanded = true;
                } else {
                    float f1 = 0.0F;
                    if(this.owner.velocityTracker != null) {
                        // Units of 1000 give pixels per second; a positive Y velocity means the
                        // finger moved down.
                        this.owner.velocityTracker.computeCurrentVelocity(1000);
                        f1 = this.owner.velocityTracker.getYVelocity();
                    }
                    // A downward fling faster than 500 dp per second collapses the panel wherever
                    // it is; at density 3 the threshold is 1500 px/s.
                    if(f1 > 500F * this.owner.density) {
                        if(this.owner.wasPlaying && this.owner.fragment.getVideoController().isPaused())
                            this.owner.fragment.getVideoController().resumePlay();
                        if(this.owner.opened) {
                            // Settle animations run only after showPanel has set opened. The
                            // animators are built once, and each start value is reset here to the
                            // views' current state so the animation continues from where the
                            // finger left them.
                            this.owner.prepareAnimators();
                            this.owner.hideHeaderAlpha.setFloatValues(new float[] {
                                    this.owner.maskView.getAlpha(), 0.0F
                            });
                            this.owner.hideContentY.setFloatValues(new float[] {
                                    this.owner.contentView.getTranslationY(), this.owner.peekHeight
                            });
                            this.owner.hideInfoY.setFloatValues(new float[] {
                                    this.owner.titleBar.getTranslationY(), -(float)this.owner.titleBar.getHeight()
                            });
                            this.owner.hideInfoAlpha.setFloatValues(new float[] {
                                    this.owner.titleBar.getAlpha(), 0.0F
                            });
                            this.owner.hideAnimator.start();
                        }
                    } else
                    if(f1 < -500F * this.owner.density) {
                        if(this.owner.fragment.getVideoController().isPlaying())
                            this.owner.fragment.getVideoController().getPlayer().pause();
                        if(this.owner.opened) {
                            this.owner.prepareAnimators();
                            this.owner.showHeaderAlpha.setFloatValues(new float[] {
                                    this.owner.maskView.getAlpha(), 1.0F
                            });
                            this.owner.showContentY.setFloatValues(new float[] {
                                    this.owner.contentView.getTranslationY(), this.owner.titleBar.getHeight()
                            });
                            this.owner.showInfoY.setFloatValues(new float[] {
                                    this.owner.titleBar.getTranslationY(), 0.0F
                            });
                            this.owner.showInfoAlpha.setFloatValues(new float[] {
                                    this.owner.titleBar.getAlpha(), 1.0F
                            });
                            this.owner.showAnimator.start();
                            this.owner.expanded = true;
                        }
                    } else if(this.owner.contentView.getTranslationY() < (float)(this.owner.peekHeight / 2)) {
                        if(this.owner.fragment.getVideoController().isPlaying())
                            this.owner.fragment.getVideoController().getPlayer().pause();
                        if(this.owner.opened) {
                            this.owner.prepareAnimators();
                            this.owner.showHeaderAlpha.setFloatValues(new float[] {
                                    this.owner.maskView.getAlpha(), 1.0F
                            });
                            this.owner.showContentY.setFloatValues(new float[] {
                                    this.owner.contentView.getTranslationY(), this.owner.titleBar.getHeight()
                            });
                            this.owner.showInfoY.setFloatValues(new float[] {
                                    this.owner.titleBar.getTranslationY(), 0.0F
                            });
                            this.owner.showInfoAlpha.setFloatValues(new float[] {
                                    this.owner.titleBar.getAlpha(), 1.0F
                            });
                            this.owner.showAnimator.start();
                            this.owner.expanded = true;
                        }
                    } else if(this.owner.contentView.getTranslationY() >= (float)(this.owner.peekHeight / 2)) {
                        if(this.owner.wasPlaying && this.owner.fragment.getVideoController().isPaused())
                            this.owner.fragment.getVideoController().resumePlay();
                        if(this.owner.opened) {
                            this.owner.prepareAnimators();
                            this.owner.hideHeaderAlpha.setFloatValues(new float[] {
                                    this.owner.maskView.getAlpha(), 0.0F
                            });
                            this.owner.hideContentY.setFloatValues(new float[] {
                                    this.owner.contentView.getTranslationY(), this.owner.peekHeight
                            });
                            this.owner.hideInfoY.setFloatValues(new float[] {
                                    this.owner.titleBar.getTranslationY(), -(float)this.owner.titleBar.getHeight()
                            });
                            this.owner.hideInfoAlpha.setFloatValues(new float[] {
                                    this.owner.titleBar.getAlpha(), 0.0F
                            });
                            this.owner.hideAnimator.start();
                        }
                    }
                    // The tracker is released only after a settle decision and is obtained again
                    // at the next press.
                    if(this.owner.velocityTracker != null) {
                        this.owner.velocityTracker.recycle();
                        this.owner.velocityTracker = null;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger has moved down since the press, or since the last
                // reset of startRawY.
                float f2 = ev.getRawY() - startRawY;
                // From the expanded rest, only a downward move while the web page is at its top
                // starts a drag.
                if(!dragging && startTranslation == (float)this.owner.titleBar.getHeight() && f2 > 0.0F && atTop) {
                    dragging = true;
                    if(webView != null) {
                        // The web view gets a cancel so it drops its own gesture. The same event
                        // object stays cancelled for the rest of this dispatch, including the
                        // velocity tracker.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        webView.dispatchTouchEvent(ev);
                    }
                }
                // From the collapsed rest, any upward move starts a drag, whatever the web page's
                // scroll position.
                if(!dragging && startTranslation == (float)this.owner.peekHeight && f2 < 0.0F) {
                    dragging = true;
                    if(webView != null) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        webView.dispatchTouchEvent(ev);
                    }
                }
                if(dragging) {
                    // Clamps the content between the title bar height (expanded) and peekHeight
                    // (collapsed).
                    float f4 = Math.max(Math.min(startTranslation + f2, this.owner.peekHeight), this.owner.titleBar.getHeight());
                    this.owner.contentView.setTranslationY(f4);
                    // Fraction of the way to collapsed: with title bar 100 and peekHeight 700, a
                    // translation of 400 gives 0.5, moving the title bar up 50 px and setting
                    // title bar and mask alpha to 0.5.
                    float f5 = (f4 - (float)this.owner.titleBar.getHeight()) / (float)(this.owner.peekHeight - this.owner.titleBar.getHeight());
                    this.owner.titleBar.setTranslationY(-this.owner.titleBar.getHeight() * f5);
                    this.owner.titleBar.setAlpha(1.0F - f5);
                    this.owner.maskView.setAlpha(1.0F - f5);
                    // Crossing the midpoint while dragging pauses or resumes the video live, with
                    // the same rule used on release.
                    if(this.owner.contentView.getTranslationY() < (float)(this.owner.peekHeight / 2)) {
                        if(this.owner.fragment.getVideoController().isPlaying())
                            this.owner.fragment.getVideoController().getPlayer().pause();
                    } else
                    if(this.owner.wasPlaying && this.owner.fragment.getVideoController().isPaused())
                        this.owner.fragment.getVideoController().resumePlay();
                } else
                if(!atTop)
                    startRawY = ev.getRawY();
                if(this.owner.velocityTracker != null) {
                    float f6 = ev.getX();
                    float f7 = ev.getY();
                    ev.setLocation(ev.getRawX(), ev.getRawY());
                    this.owner.velocityTracker.addMovement(ev);
                    ev.setLocation(f6, f7);
                }
                break;
        }
        // A claimed gesture is consumed here; otherwise children, including the web view, receive
        // it normally.
        return dragging || super.dispatchTouchEvent(ev);
    }
}
