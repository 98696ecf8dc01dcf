/*
 * Holds an id and a payload that are fixed by the constructor, next to a hot time that callers may
 * set and read later. Only the id and the hot time can be read back.
 */
package com.ss.android.article.base.feature.feed.event;

/**
 * Pairs an id with an arbitrary payload; hotTime defaults to 0 until set.
 */
public final class EventExit {
	private long hotTime;
	private long id;
	private Object payload;

	public EventExit(long id, Object payload) {
		this.id = id;
		this.payload = payload;
	}

	public final long getId() {
		return id;
	}

	public final void setHotTime(long hotTime) {
		this.hotTime = hotTime;
	}

	public final long getHotTime() {
		return hotTime;
	}
}
