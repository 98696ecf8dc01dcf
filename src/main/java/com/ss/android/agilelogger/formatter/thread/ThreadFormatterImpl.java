/*
 * Renders a thread as the fixed label "Thread: " followed by the thread's name, such as "Thread:
 * main"; a null thread throws NullPointerException.
 */
package com.ss.android.agilelogger.formatter.thread;

/**
 * 线程格式化接口实现类
 */
public final class ThreadFormatterImpl
	implements ThreadFormatter {
	private final String prefix = "Thread: ";

	@Override
	public final String format(Thread thread) {
		StringBuffer builder = new StringBuffer();
		builder.append(prefix);
		builder.append(thread.getName());

		return builder.toString();
	}

	public ThreadFormatterImpl() {
	}
}
