/*
 * Computes the platform line separator once, at class initialization, and shares it through a
 * static field.
 */
package com.ss.android.agilelogger.utils;

public final class LineSeparatorConstants {
	public static String LINE_SEPARATOR = LineSeparator.getInstance()
		.lineSeparator();
}
