/*
 * Callback run by EventBus.dispatch with the dispatched params; dispatch ignores the return value.
 */
package com.ss.android.common.event;

public interface EventCallback {
	public Object onCallback(Object... params);
}
