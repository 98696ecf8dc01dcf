/*
 * Holds a video's watch count, filled by the video feed parsers.
 */
package com.ss.android.article.base.feature.model;

public class FeedVideoDetail {

    public int video_watch_count;
}
