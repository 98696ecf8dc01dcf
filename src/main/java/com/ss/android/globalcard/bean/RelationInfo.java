/*
 * Holds a related item's style, image, titles, id type, id and open_url.
 */
package com.ss.android.globalcard.bean;

public class RelationInfo
{
    public int style;
    public String img_url;
    public String title;
    public String sub_title;
    public String id_type;
    public String id;
    public String open_url;
}
