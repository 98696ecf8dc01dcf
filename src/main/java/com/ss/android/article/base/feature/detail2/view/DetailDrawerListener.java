/*
 * Keeps the activity's drawer unlocked while it is open and locks it closed once it shuts. Mode 0
 * is LOCK_MODE_UNLOCKED and mode 1 is LOCK_MODE_LOCKED_CLOSED. While locked, a user swipe cannot
 * open the drawer; only a programmatic openDrawer call can.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DetailDrawerListener implements DrawerLayout.DrawerListener {

	final NewDetailActivity activity;

	DetailDrawerListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		activity.drawerLayout.setDrawerLockMode(0);
	}

	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		activity.drawerLayout.setDrawerLockMode(1);
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
	}
}
