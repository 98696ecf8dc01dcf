package com.ss.android.agilelogger.formatter.thread;

import com.ss.android.agilelogger.formatter.Formatter;

/**
 * 线程格式化接口
 */
public interface ThreadFormatter extends Formatter<Thread> {
}
