/*
 * Serializable item with a group id, an image URL and a title.
 */
package com.ss.android.article.base.auto.entity;

import java.io.Serializable;

public class EntranceData implements Serializable {
    public String group_id;
    public String image_url;
    public String title;
}
