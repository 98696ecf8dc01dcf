/*
 * Classifies a touch gesture as a drag up, down, left or right once movement passes the system
 * touch slop. Feed every event to onTouchEvent: a down resets the origin and state, and each move
 * recomputes offsets from that origin in raw screen coordinates. Callers then read the drag flag,
 * the direction and the vertical offset.
 */
package com.ss.android.basicapi.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class GestureTracker {
	private float rawX;
	private float rawY;
	private float downX;
	private float downY;
	private float deltaX;
	private float deltaY;
	public static final int DIR_UP = 1;
	public static final int DIR_DOWN = 2;
	public static final int DIR_LEFT = 3;
	public static final int DIR_RIGHT = 4;
	private float touchSlop;
	private boolean dragging;
	private int direction;

	public GestureTracker(Context context) {
		direction = 0;
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
	}

	public final void onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = rawX;
			downY = rawY;
			deltaX = 0;
			deltaY = 0;
			dragging = false;
			direction = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = rawX - downX;
			deltaY = rawY - downY;
			// The direction locks on the first move past the slop, and later moves only update the
			// offsets until the next down.
			if (!dragging) {
				// When the absolute offsets are equal, e.g. (10, 10), neither axis wins, so no
				// drag starts.
				if (Math.abs(deltaY) > Math.abs(deltaX)) {
					if (deltaY > touchSlop) {
						dragging = true;
						direction = DIR_DOWN;
					} else if (deltaY < -touchSlop) {
						dragging = true;
						direction = DIR_UP;
					}
				}
				if (Math.abs(deltaX) > Math.abs(deltaY)) {
					if (deltaX > touchSlop) {
						dragging = true;
						direction = DIR_RIGHT;
					} else if (deltaX < -touchSlop) {
						dragging = true;
						direction = DIR_LEFT;
					}
				}
			}
			break;
		}
	}

	public final boolean isDragging() {
		return dragging;
	}

	public final int getDirection() {
		return direction;
	}

	public final float getDeltaY() {
		return deltaY;
	}

	/**
	 * Leaves dragging and direction unchanged, so a locked direction survives the re-based origin.
	 */
	public final void setDownPoint(float x, float y) {
		this.downX = x;
		this.downY = y;
		deltaX = 0;
		deltaY = 0;
	}
}
