/*
 * Serializable forum record whose snake_case field names follow a data source's keys. It has an
 * id, name, image URLs, several counters, auth and header text, share and intro URLs, a
 * description, status values and a schema.
 */
package com.ss.android.article.base.auto.entity;

import java.io.Serializable;

public class ForumEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the class stays
     * compatible.
     */
    private static final long serialVersionUID = -6052831661225008655L;
    public long forum_id;
    public String forum_name;
    public String avatar_url;
    public String banner_url;
    public long follower_count;
    public long participant_count;
    public long talk_count;
    public long onlookers_count;
    public String user_auth_info;
    public long like_time;
    public String forum_hot_header;
    public String share_url;
    public String introdution_url;
    public String desc;
    public long article_count;
    public int status;
    public int show_et_status;
    public String schema;

}
