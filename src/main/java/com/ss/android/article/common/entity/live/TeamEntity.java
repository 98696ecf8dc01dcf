/*
 * Serializable team record for a match background: id, name, score, icon and link.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class TeamEntity implements Serializable {

    public long id;
    public String name;
    public int score;
    public String icon;
    public String url;
}
