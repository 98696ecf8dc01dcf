package com.ss.android.article.common.depend;

/**
 * The feed module as a concern (topic) page uses it: its recent articles page is the concern's.
 */
public interface ConcernDependProvider extends FeedDependProvider {
}
