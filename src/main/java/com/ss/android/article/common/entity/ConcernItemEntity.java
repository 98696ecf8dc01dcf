/*
 * Serializable concern list item: name and subtitle, id, avatar, price text, follow and count
 * values, open url, a managing value and a time.
 */
package com.ss.android.article.common.entity;

import java.io.Serializable;

public class ConcernItemEntity implements Serializable {

    public String name;
    public String sub_title;
    public long concern_id;
    public String avatar_url;

    public String dealer_price;

    public int follow_status;
    public int concern_count;
    public int discuss_count;
    public int new_thread_count;
    public int newly;
    public String open_url;

    public String head_info;

    public int managing;

    public long concern_time;
}
