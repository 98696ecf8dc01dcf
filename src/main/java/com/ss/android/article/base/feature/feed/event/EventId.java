/*
 * Holds a single mutable public long id, which is given at construction.
 */
package com.ss.android.article.base.feature.feed.event;

public final class EventId {
	public long id;

	public EventId(long id) {
		this.id = id;
	}
}
