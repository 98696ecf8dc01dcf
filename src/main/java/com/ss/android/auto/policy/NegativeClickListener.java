/*
 * Debounced click on the dialog's close image. It dispatches a synthetic key event with code -2,
 * which the dialog's key listener treats as decline.
 */
package com.ss.android.auto.policy;

import android.view.KeyEvent;
import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class NegativeClickListener extends DebouncedClickListener {
	final PrivacyDialog dialog;
	
	@Override
	public final void onSingleClick(View view) {
		dialog.dispatchKeyEvent(new KeyEvent(0, -2));
	}

	NegativeClickListener(PrivacyDialog dialog) {
		this.dialog = dialog;
	}
}
