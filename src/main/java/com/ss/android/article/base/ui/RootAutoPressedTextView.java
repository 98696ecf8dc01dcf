/*
 * Mirrors this text view's pressed state onto one ancestor: when pressed state is dispatched, it
 * walks up the parent chain to the first ViewGroup whose id equals targetId and presses that
 * group. This happens at most once per gesture. The flag cleared on ACTION_DOWN and the remembered
 * ancestor link onTouchEvent with dispatchSetPressed. On up or cancel, a ResetPressedTask is
 * posted on that ancestor.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class RootAutoPressedTextView extends TextView {

	/**
	 * true，表示已经为其父View设置了press属性
	 */
	boolean parentPressed;

	View pressedParent;
	private int targetId;

	protected RootAutoPressedTextView() {
		super(null);
	}

	public RootAutoPressedTextView(Context context) {
		super(context);
	}

	public RootAutoPressedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			parentPressed = false;
		}
		if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) && pressedParent != null) {
			// The delay is the platform pressed-state duration minus 10 ms, clamped at 0. For
			// example, a duration of 64 gives 54 ms, and a duration under 10 gives 0.
			pressedParent.postDelayed(new ResetPressedTask(this), Math.max(ViewConfiguration.getPressedStateDuration() - 10, 0));
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		super.dispatchSetPressed(pressed);
		// After the first match in a gesture, later pressed dispatches, true or false, do not
		// touch the ancestor again until the next ACTION_DOWN clears the flag.
		if (parentPressed) {
			return;
		}
		ViewParent parent = getParent();
		// The walk ends at the first parent that is not a ViewGroup, leaving pressedParent
		// unchanged when no ancestor id matches.
		while (parent instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) parent;
			if (groupView.getId() == targetId) {
				parentPressed = true;
				groupView.setPressed(true);
				pressedParent = groupView;
				break;
			}
			parent = groupView.getParent();
		}
	}
}
