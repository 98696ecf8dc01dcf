/*
 * Plain holder for one suggestion entry; this class neither fills nor reads these fields itself.
 */
package com.ss.android.article.base.feature.model;

@SuppressWarnings("unused")
public class Suggestion{
    public int count;
    public long user_id;
    public boolean is_following;
    public String group;
    public String price;
    public String image_url;
    public String open_url;
    public String keyword;
    public int index;
    public int type;
    public String reqid;
}
