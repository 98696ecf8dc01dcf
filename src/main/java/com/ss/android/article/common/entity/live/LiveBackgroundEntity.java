/*
 * Serializable holder for the four alternative background shapes of a live item: star, match,
 * video or plain text.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class LiveBackgroundEntity implements Serializable {

    public StarEntity star;
    public MatchEntity match;
    public VideoEntity video;
    public SimpleEntity simple;
}
