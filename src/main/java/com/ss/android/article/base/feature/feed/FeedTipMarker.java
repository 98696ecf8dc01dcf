/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package com.ss.android.article.base.feature.feed;

public interface FeedTipMarker {
}
