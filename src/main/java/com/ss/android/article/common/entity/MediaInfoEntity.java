/*
 * Serializable media account info: id, avatar, name, verification value and auth text.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

public class MediaInfoEntity implements Serializable {
    public long media_id;
    public String avatar_url;
    public String name;
    public int user_verified;
    public String auth_info;
}
