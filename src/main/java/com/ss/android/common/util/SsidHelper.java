/*
 * Reads the "ssids" string from the push module's multi-process shared settings. It returns an
 * empty string when the provider is missing or the read throws.
 */
package com.ss.android.common.util;

import android.content.Context;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public final class SsidHelper {

	public static String getSsids(Context context) {
		String ssids = "";
		try {
			PushMultiProcessSharedProvider.MultiProcessShared provider =
					PushMultiProcessSharedProvider.getMultiprocessShared(context);
			if (provider == null) return "";
			ssids = provider.getString("ssids", "");
		} catch (Exception e) {
		}

		if (ssids instanceof String) {
			return String.valueOf(ssids);
		}

		return "";
	}

}
