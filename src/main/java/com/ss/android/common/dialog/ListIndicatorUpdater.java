/*
 * One-shot task posted to the list by setupContent. It shows each indicator while the dialog's
 * list can scroll further in that direction and makes it INVISIBLE otherwise.
 */
package com.ss.android.common.dialog;

import android.os.Build;
import android.view.View;

final class ListIndicatorUpdater implements Runnable {
	
	final AlertController alertController;
	final View bottomIndicator;
	final View topIndicator;
	
	ListIndicatorUpdater(AlertController controller, View topIndicator, View bottomIndicator) {
        this.alertController = controller;
        this.topIndicator = topIndicator;
        this.bottomIndicator = bottomIndicator;
    }

	public final void run() {
        // canScrollVertically exists from API 14; below that the indicators are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	int visible = View.INVISIBLE;
            if (this.topIndicator != null) {
            	// -1 asks about scrolling up and 1 about scrolling down; for example, a list
            	// resting at its top with more rows below shows only the bottom indicator.
            	this.topIndicator.setVisibility(this.alertController.listView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
            if (this.bottomIndicator != null) {
	            if (this.alertController.listView.canScrollVertically(1)) {
	                visible = View.VISIBLE;
	            }
	            this.bottomIndicator.setVisibility(visible);
            }
        }
    }
}
