/*
 * Serializable record of a feed post's fields, with no methods. It holds layout and flag ints,
 * stick settings, tag lists, the forum, image lists, comments, digg and comment counts, the user
 * and a position.
 */
package com.ss.android.article.base.auto.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class's shape. Changing its fields
 * changes that value, and instances serialized before the change then fail to deserialize.
 */
public class TTPostEntity implements Serializable {
  public long thread_id;
  public int stick_style;
  public String schema;
  public String content;
  public int user_digg;
  public List<com.ss.android.article.common.entity.ActionEntity> action_list;
  public int cell_layout_style;
  public int cell_flag;
  public int is_stick;
  public int inner_ui_flag;
  public String share_url;
  /**
   * title_tags and content_tags hold TagSchemaInfo entries.
   */
  public List<TagSchemaInfo> title_tags;
  public long behot_time;
  public com.ss.android.article.base.auto.entity.ForumEntity forum;
  public List<com.ss.android.image.Image> large_image_list;
  public List<com.ss.android.image.Image> thumb_image_list;
  public String title;
  public List<com.ss.android.article.common.entity.CommentEntity> comments;
  public int comment_count;
  public List<com.ss.android.article.common.entity.UserEntity> friend_digg_list;
  public com.ss.android.article.common.entity.GroupEntity group;
  public long cursor;
  public int cell_type;
  public int digg_count;
  public com.ss.android.article.common.entity.UserEntity user;
  public String score;
  public String label;
  public String stick_label;
  public com.ss.android.article.common.model.Geography position;
  public int ui_type;
  public int max_text_line;
  public List<TagSchemaInfo> content_tags;
}
