/*
 * Serializable video background holding a string id, a cover string and time text.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class VideoEntity implements Serializable {

    public String id;
    public String covers;
    public String time;
}
