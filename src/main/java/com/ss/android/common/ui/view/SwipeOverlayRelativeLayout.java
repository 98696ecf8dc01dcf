/*
 * A relative layout that passes every touch through a GestureDetector and turns mostly horizontal
 * flings into left or right swipe callbacks. checkSwipe decides a fling from its two events and
 * velocities. When the detector reports an event as consumed, the layout sends the children a
 * cancel and keeps the event. Children can block this by requesting no interception, but only
 * while disallowInterceptEnabled is set, and the request is reset at the start of each gesture.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;

public class SwipeOverlayRelativeLayout extends RelativeLayout implements
		SwipeOverlay {
	private boolean swipeEnabled = true;
	private boolean disallowInterceptEnabled = false;
	private boolean disallowInterceptRequested = false;

	private GestureDetector gestureDetector;
	private SwipeCallback swipeListener;
	private float maxVerticalOffset;
	private float swipeDistance;

	public SwipeOverlayRelativeLayout(Context context) {
		super(context);
		this.initGesture(context);
	}

	public SwipeOverlayRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initGesture(context);
	}

	public SwipeOverlayRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initGesture(context);
	}

	private void initGesture(Context context) {
		SwipeGestureListener gestureListener = new SwipeGestureListener(this);

		// Thresholds in pixels: a swipe may drift at most 45 dp vertically and must travel more
		// than 65 dp horizontally.
		this.maxVerticalOffset = ViewUtils.dpToPx(context,45f);
		this.swipeDistance = ViewUtils.dpToPx(context,65f);
		this.gestureDetector = new GestureDetector(context.getApplicationContext(),
				gestureListener);
		// Double taps and long presses are switched off so they produce no detector events.
		this.gestureDetector.setOnDoubleTapListener(null);
		this.gestureDetector.setIsLongpressEnabled(false);
	}

	final boolean checkSwipe(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		if (this.swipeListener == null) {
			return false;
		}
		// Example at density 3.0: a fling moving 250 px right and 40 px down stays under the 135
		// px vertical limit and passes the 195 px distance test. If its velocity is also mostly
		// horizontal, onSwipeRight decides the result.
		if (Math.abs(e2.getY() - e1.getY()) > this.maxVerticalOffset) {
			return false;
		}

		float absDeltaX = Math.abs(velocityX);
		float absDeltaY = Math.abs(velocityY);
		float absXPressDiff = Math.abs(e2.getX() - e1.getX());
		float absYPressDiff = Math.abs(e2.getY() - e1.getY());
		boolean keepProcessing = false;

		// Rejected when either the velocity or the distance is at least as large vertically as
		// horizontally.
		if (absDeltaY >= absDeltaX || absYPressDiff >= absXPressDiff) {
			keepProcessing = false;
		} else {
			if (absXPressDiff > this.swipeDistance) {

				// A horizontal velocity of zero matches neither branch and returns false.
				if (velocityX > 0) {
					keepProcessing = this.swipeListener.onSwipeRight();
				} else if (velocityX < 0) {
					keepProcessing = this.swipeListener.onSwipeLeft();
				}
			}
		}
		return keepProcessing;
	}

	@Override
	public void setOnSwipeListener(SwipeCallback listener) {
		this.swipeListener = listener;
	}


	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		// Recorded so dispatchTouchEvent can skip gesture detection while a child has asked for no
		// interception.
		disallowInterceptRequested = disallowIntercept;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Each new gesture clears any no-intercept request left from the previous one.
				this.disallowInterceptRequested = false;
			}
			boolean disallowIntercept = (this.disallowInterceptRequested && this.disallowInterceptEnabled);
			if (this.swipeEnabled && this.gestureDetector != null
					&& !disallowIntercept
					&& this.gestureDetector.onTouchEvent(event)) {
				// 识别为滑动手势时取消子View的触摸事件
				event.setAction(MotionEvent.ACTION_CANCEL);
				// The action is changed in place, so the caller's event object now reads
				// ACTION_CANCEL.
				super.dispatchTouchEvent(event);
				return true;
			}
		
			return super.dispatchTouchEvent(event);
		} catch (Exception e) {
		}
		// Any exception during dispatch is swallowed, and the event is reported as handled.
		return true;
	}


	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}
	
	public void setDisllowInterceptEnabled(boolean enabled) {
		this.disallowInterceptEnabled = enabled;
	}
}
