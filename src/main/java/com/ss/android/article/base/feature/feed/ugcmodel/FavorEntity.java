/*
 * A group id with its favorite flag. The flag reads false until set.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import java.io.Serializable;

/**
 * Favorite state of a ugc video.
 */
public class FavorEntity implements Serializable {
    public String mGroupId;
    public boolean mIsFavor;
}
