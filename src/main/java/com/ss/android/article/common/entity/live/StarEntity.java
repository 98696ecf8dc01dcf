/*
 * Serializable background for a person-centred live item, with names, links, icon, covers and a
 * numeric id.
 */
package com.ss.android.article.common.entity.live;

import java.io.Serializable;

public class StarEntity implements Serializable {

    public String title;
    public String name;
    public String url;
    public String icon;
    public String covers;
    public long id;
}
