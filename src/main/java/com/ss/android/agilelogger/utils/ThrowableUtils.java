/*
 * Renders a throwable's full stack trace, causes included, as a string, and returns an empty
 * string for null or when any throwable in the cause chain is an UnknownHostException.
 */
package com.ss.android.agilelogger.utils;

import com.ss.android.agilelogger.AgileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * 输出异常信息辅助类
 */
public final class ThrowableUtils {
	private static final String packagePrefix;

	public static String getStackTraceString(Throwable throwable) {
		if (throwable == null) {
			return "";
		} else {
			for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
				if (cause instanceof UnknownHostException) {
					return "";
				}
			}

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			pw.flush();
			return sw.toString();
		}
	}

	static {
		String name = AgileLogger.class.getName();
		// Keeps AgileLogger's package name with its trailing dot, giving
		// "com.ss.android.agilelogger.".
		packagePrefix = name.substring(0, name.lastIndexOf('.') + 1);
	}
}
