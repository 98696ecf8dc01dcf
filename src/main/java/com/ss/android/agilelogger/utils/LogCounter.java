/*
 * Keeps a running size count; isLimitReached reports when it meets the configured limit and clears
 * it, so with a limit of 100 a count of 120 returns true and starts again at 0.
 */
package com.ss.android.agilelogger.utils;

import com.ss.android.agilelogger.AgileLogger;

/**
 * 日志计数器类，用于记录日志写入到文件后的日志大小
 */
public final class LogCounter {
	private static long count = 0L;

	public static void add(int addCount) {
		count += addCount;
	}

	public static void reset() {
		count = 0;
	}

	public static boolean isLimitReached() {
		if(count >= AgileLogger.Config.getLogSizeLimit()){
			count = 0;
			return true;
		}
		return false;
	}
}
