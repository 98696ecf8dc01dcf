/*
 * Three counters of a video, each 0 until set, serialized with the video that holds them.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import java.io.Serializable;

/**
 * Counters of a ugc video.
 */
public class MediaItemStats implements Serializable {
    public int digg_count;
    public int comment_count;
    public int share_count;
}
