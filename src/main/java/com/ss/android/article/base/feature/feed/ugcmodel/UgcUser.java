/*
 * A plain serializable author record. Every field is 0, false or null until filled.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import com.ss.android.globalcard.bean.ImageModel;

import java.io.Serializable;

/**
 * Author of a ugc video.
 */
public class UgcUser implements Serializable {
    public long id;
    public long media_id;
    public String nickname;
    public ImageModel avatar_thumb;
    public boolean verified;
    public int fansCount;
    public int subcribed;
}
