/*
 * Click handler that opens the system location-source settings screen from the given activity; any
 * failure to start it, such as no activity handling the intent, is ignored.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class LocationSettingsClickListener implements View.OnClickListener {
	LocationSettingsClickListener(AppData paramAppData, Activity paramActivity) {
		owner = paramAppData;
		activity = paramActivity;
	}

	public final void onClick(View paramView) {
		try {
			Intent localIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivity(localIntent);
		} catch (Exception localException) {
		}
	}

	final Activity activity;

	final AppData owner;
}
