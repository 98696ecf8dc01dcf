/*
 * A TextView that hides itself whenever an animation ends, while keeping its layout space.
 */
package com.ss.android.action;

import android.view.View;
import android.widget.TextView;

public class ActionAnimView extends TextView {
	@Override
	protected void onAnimationEnd() {
		setVisibility(View.INVISIBLE);
	}

	protected ActionAnimView() {
		super(null);
	}
}
