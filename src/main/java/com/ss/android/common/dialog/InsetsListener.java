/*
 * Handles window insets for the dialog: on round screens it pads the container given by
 * setupContent on every side by dimension c4. In every case it consumes the system window insets,
 * so they are not passed further down.
 */
package com.ss.android.common.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowInsets;

import com.ss.android.autoprice.R;

final class InsetsListener implements View.OnApplyWindowInsetsListener {
	
	final AlertController alertController;
	final View insetsView;
	
	InsetsListener(AlertController controller, View view) {
        this.alertController = controller;
        this.insetsView = view;
    }

	@Override
	@SuppressLint("NewApi")
	public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
	    if (insets.isRound()) {
	    	int padding = this.alertController.context.getResources().getDimensionPixelOffset(R.dimen.c4);
	    	this.insetsView.setPadding(padding, padding, padding, padding);
	    }
	    return insets.consumeSystemWindowInsets();
	}
}
