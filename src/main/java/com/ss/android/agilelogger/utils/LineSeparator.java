package com.ss.android.agilelogger.utils;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Returns the line separator.
 * <p>
 * On Android the subclass falls back to "\n" below API 19, where
 * System#lineSeparator() is not available.
 */
public class LineSeparator {
	private static final LineSeparator INSTANCE = createInstance();

	public static LineSeparator getInstance() {
		return INSTANCE;
	}

	@SuppressLint({"NewApi"})
	String lineSeparator() {
		return System.lineSeparator();
	}

	final static class AndroidLineSeparator extends LineSeparator {
		AndroidLineSeparator() {
		}

		@Override
		final String lineSeparator() {
			// System.lineSeparator() needs API 19.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				return "\n";
			}
			return System.lineSeparator();
		}
	}

	/**
	 * Loading android.os.Build succeeds only on Android, and a zero SDK_INT there still selects
	 * the plain System.lineSeparator() variant.
	 */
	private static LineSeparator createInstance() {
		try {
			Class.forName("android.os.Build");
			if (Build.VERSION.SDK_INT != 0) {
				return new AndroidLineSeparator();
			}
		} catch (ClassNotFoundException e) {
		}
		return new LineSeparator();
	}
}
