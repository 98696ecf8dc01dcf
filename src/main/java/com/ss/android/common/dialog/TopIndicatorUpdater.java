/*
 * One-shot task posted by setupContent when there is a message. It shows the top indicator while
 * the message scroll view can scroll up and the bottom one while it can scroll down.
 */
package com.ss.android.common.dialog;

import android.os.Build;
import android.view.View;

final class TopIndicatorUpdater implements Runnable {
	
	final AlertController alertController;
	final View bottomIndicator;
	final View topIndicator;

	TopIndicatorUpdater(AlertController controller, View topIndicator, View bottomIndicator) {
        this.alertController = controller;
        this.topIndicator = topIndicator;
        this.bottomIndicator = bottomIndicator;
    }

	public final void run() {
        // Does nothing below API 14, where canScrollVertically is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	// A hidden indicator is INVISIBLE and keeps its space, so the content does not shift.
        	int visible = View.INVISIBLE;
            if (this.topIndicator != null) {
            	// For example, at the top of a message taller than its view only the bottom
            	// indicator shows; a message that fits shows neither.
            	this.topIndicator.setVisibility(this.alertController.scrollView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
            }
            if (this.bottomIndicator != null) {
	            if (this.alertController.scrollView.canScrollVertically(1)) {
	                visible = View.VISIBLE;
	            }
	            this.bottomIndicator.setVisibility(visible);
            }
        }
    }
}
