/*
 * Plain data for a posted answer, which TabCommentsDataModel.convert copies field by field into a
 * list row.
 */
package com.ss.android.article.base.autocomment.model;

public class PostWenDaModel {

    public String text;
    public String user_profile_image_url;
    public int digg_count;
    public String content_rich_span;
    public boolean user_verified;
    public long id;
    public int create_time;
    public String user_name;
    public long user_id;
}
