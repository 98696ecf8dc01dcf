/*
 * ViewGroup that places no children and claims every touch event it receives by returning true.
 */
package com.ss.android.article.base.ui;

import android.view.MotionEvent;
import android.view.ViewGroup;

public class TouchViewGroup extends ViewGroup {
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	protected TouchViewGroup() {
		super(null);
	}
}
