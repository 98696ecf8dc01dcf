/*
 * Ordinals start at 0 while server codes start at 1; reordering the constants changes parcelled
 * values.
 */
package com.ss.android.article.common.model;

/**
 * What a group is: media type 1 a normal article, 2 a video article. Group parcels it by ordinal.
 */
public enum MediaType {
    NORMAL_ARTICLE,
    VIDEO_ARTICLE
}
