/*
 * Empty, non-final class; only its type carries meaning, and it can be subclassed.
 */
package com.ss.android.article.base.feature.feed.event;

public class EventDetailNotify {
}
