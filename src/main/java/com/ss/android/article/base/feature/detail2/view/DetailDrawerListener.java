package com.ss.android.article.base.feature.detail2.view;

import android.support.v4.widget.DrawerLayout;

/**
 * Switches the drawer lock mode between 0 and 1 as the two drawer callbacks fire.
 */
final class DetailDrawerListener implements DrawerLayout.c {

	final NewDetailActivity activity;

	DetailDrawerListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		activity.drawerLayout.setDrawerLockMode(0);
	}

	@Override
	public final void a(float slideOffset) {
	}

	@Override
	public final void b() {
		activity.drawerLayout.setDrawerLockMode(1);
	}
}
