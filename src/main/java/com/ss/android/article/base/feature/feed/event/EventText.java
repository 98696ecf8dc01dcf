/*
 * Holds a single public mutable text string, which is null until assigned.
 */
package com.ss.android.article.base.feature.feed.event;

public final class EventText {
	public String text;
}
