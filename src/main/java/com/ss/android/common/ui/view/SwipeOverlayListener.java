/*
 * Declares one callback, onFlagChanged, that receives a boolean flag value.
 */
package com.ss.android.common.ui.view;

public interface SwipeOverlayListener {
	public void onFlagChanged(boolean focused);
}
