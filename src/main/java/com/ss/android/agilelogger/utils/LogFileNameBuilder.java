/*
 * Builds a log file name as date, current milliseconds, process name and version code joined by
 * underscores, ending in ".hoting". The version code is the last underscore token, which
 * AppVersionUtils.parseVersionSuffix reads back; a null process name is written as "null".
 */
package com.ss.android.agilelogger.utils;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogFileNameBuilder {
	public static String buildLogFileName(Context context) {
		int pversionCode = AppVersionUtils.getVersionCode(context);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy_MM_dd", Locale.getDefault()
		);
		String date = simpleDateFormat.format(new Date());
		StringBuffer sb = new StringBuffer();
		sb.append(date);
		sb.append("_");
		sb.append(System.currentTimeMillis());
		sb.append("_");
		sb.append(ProcessNameUtils.getProcessName(context));
		// Logs the process name again at error level on each build.
		Log.e("processName", String.valueOf(ProcessNameUtils.getProcessName(context)));
		sb.append("_");
		sb.append(String.valueOf(pversionCode));
		sb.append(".hoting");

		return sb.toString();
	}
}
