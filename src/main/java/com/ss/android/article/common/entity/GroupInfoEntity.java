/*
 * Serializable feed item model read from JSON by Gson, as the SerializedName annotation shows. It
 * holds ids, title and abstract, source links, three image lists, video fields, a comment, display
 * and flag values, media info and an action list. Because the fields are public and snake_case,
 * Gson binds each one to the JSON key of the same name.
 */
package com.ss.android.article.common.entity;

import com.google.gson.annotations.SerializedName;
import com.ss.android.article.common.model.Comment;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

public class GroupInfoEntity implements Serializable {
    public long item_id;
    public long group_id;
    /**
     * The JSON key is abstract, which is a Java keyword, so the field is named content and bound
     * to that key through SerializedName.
     */
    public @SerializedName("abstract") String content;
    public String share_url;
    public String source_desc;
    public String title;
    public List<Image> middle_image;
    public List<Image> large_image_list;
    public List<Image> image_list;
    public int video_duration;
    public int video_style;
    public String source;
    public String source_open_url;
    public String source_desc_open_url;
    public String source_avatar;
    public String display_url;
    public String city;
    public int comment_count;
    public Comment comment;
    public int stick_style;
    public String stick_label;
    public long behot_time;
    public int group_flags;
    public int cell_flag;
    public String info_desc;
    public String reason;
    public int arrg_type;
    public String display_title;
    public int label_style;
    public int is_subscribe;
    public int tip;
    public int preload_web;
    public String tc_head_text;
    public Image detail_video_large_image;
    public long item_version;
    public int like_count;

    public String video_id;
    public long subject_group_id;
    public int article_type;
    public int article_sub_type;
    /**
     * Each entry is a MovieActionEntity: an action code with desc and extra text.
     */
    public List<MovieActionEntity> action_list;
    public MediaInfoEntity media_info;
    public int natant_level;
    public String open_url;
    public int reback_flag;
    public int user_like;
    public int ban_comment;
}
