/*
 * Mutable static string holding a parameter key name.
 */
package com.ss.android.common.url;

public final class ParamKeys {
	public static String dataPageFrom = "data_page_from";
}
