/*
 * Plain data holder for one item: ids, title, cover, schema, content flags, duration and
 * create_time.
 */
package com.ss.android.globalcard.bean;

public class AuthorDetailExposedBean {
    public String title;
    public String gid;
    public String mid;
    public String uid;
    public String cover;
    public String schema;
    public boolean is_pgc_content;
    public boolean is_article;
    public boolean has_impr;
    public boolean has_video;
    public int duration;
    public String create_time;
}
