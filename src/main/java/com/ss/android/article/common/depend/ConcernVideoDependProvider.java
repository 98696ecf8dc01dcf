package com.ss.android.article.common.depend;

/**
 * The feed module as the video tab of a concern page uses it: its recent articles page is the
 * concern's video list.
 */
public interface ConcernVideoDependProvider extends FeedDependProvider {
}
