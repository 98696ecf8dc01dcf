/*
 * Scroll listener that setupContent puts on the dialog's list, so the indicators follow the same
 * up and down rule as ListIndicatorUpdater after every scroll.
 */
package com.ss.android.common.dialog;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	
	final AlertController alertController;
	final View bottomIndicator;
	final View topIndicator;
	
	ListScrollListener(AlertController controller, View topIndicator, View bottomIndicator) {
        this.alertController = controller;
        this.topIndicator = topIndicator;
        this.bottomIndicator = bottomIndicator;
    }

	/**
	 * Only the scroll position matters here, not whether a fling is in progress.
	 */
	public final void onScrollStateChanged(AbsListView listView, int scrollState) {}

	/**
	 * Runs on every scroll callback using the list passed in, skips a null indicator, and does
	 * nothing below API 14.
	 */
	public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	int visible = View.INVISIBLE;
	        if (this.topIndicator != null) {
	        	this.topIndicator.setVisibility(listView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
	        }
	        if (this.bottomIndicator != null) {
	            if (listView.canScrollVertically(1)) {
	            	visible = View.VISIBLE;
	            }
	            this.bottomIndicator.setVisibility(visible);
            }
        }
    }
}
