/*
 * Reads the installed app's version code through the package manager, and recovers a version code
 * from a file name's last underscore-separated token before its final dot.
 */
package com.ss.android.agilelogger.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取 versionCode 和 从 文件名解析 versionCode
 */
public final class AppVersionUtils {
	/**
	 * Returns 0 when the package lookup throws NameNotFoundException.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Example: "a_b_42.hoting" yields 42; a name with no dot leaves an empty string whose only
	 * token "" fails to parse, so the result is 0, as for any non-numeric last token.
	 */
	public static int parseVersionSuffix(String fileName) {
		int idx = fileName.lastIndexOf(".");
		String name = "";
		if (idx != -1) {
			name = fileName.substring(0, idx);
		}
		String[] items = name.split("_");
		String strVersionCode = "0";
		if (items.length > 0) {
			strVersionCode = items[items.length - 1];
		}
		int versionCode = 0;
		try {
			versionCode = Integer.parseInt(strVersionCode);
		} catch (Exception e) {
		}
		return versionCode;
	}
}
