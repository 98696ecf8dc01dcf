/*
 * Supplies the WAP monitor time in seconds, read from the current app settings on every call.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.config.ValueProvider;

public final class WapMonitorConfig implements ValueProvider {

	@Override
	public final int getValue() {
		return AppData.getInstance().getAppSettings().getWapMonitorSeconds();
	}

}
