/*
 * Abstract FeedBaseModel subclass that only adds shared public feed fields such as id, title,
 * label, cursor and blank-space flags.
 */
package com.ss.android.globalcard.simplemodel;

/**
 * 信息流通用字段类
 */
public abstract class FeedCardBasicModel extends FeedBaseModel {
    public String id;
    public boolean show_dislike;
    public String label;
    public String title_prefix;
    public String title;
    public String cursor;
    public boolean top_blank;
    public boolean bottom_blank;
}
