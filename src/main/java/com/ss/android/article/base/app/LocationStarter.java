/*
 * Runnable that, when run, asks the CityLocationHelper instance for the given activity to request
 * a location.
 */
package com.ss.android.article.base.app;

import android.app.Activity;

import com.ss.android.common.location.CityLocationHelper;

final class LocationStarter implements Runnable {
	LocationStarter(AppData owner, Activity paramActivity) {
		this.owner = owner;
		activity = paramActivity;
	}

	public final void run() {
		CityLocationHelper.getInstance(activity).requestLocation();
	}

	final AppData owner;
	final Activity activity;
}
