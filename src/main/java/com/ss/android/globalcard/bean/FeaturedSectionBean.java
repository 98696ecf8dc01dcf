/*
 * Plain holder of one section's ids, thumbnail uri, titles, open url and three display text
 * strings.
 */
package com.ss.android.globalcard.bean;

public class FeaturedSectionBean {
    public String group_id;
    public String section_id;
    public String thumb_uri;
    public String title;
    public String section_name;
    public String open_url;
    public String lower_right_doc; //右下
    public String lower_left_doc;  //左下
    public String title_doc;       //标题
}
