/*
 * Serializable record of one post's raw fields: ids, times, text, counts, flags kept as ints, and
 * nested entities. Several values appear twice, once structured and once as a String with an _str
 * suffix (group and group_str, user and user_str, comments and comments_str, among others), and
 * nothing in this class keeps each pair in step. The class has no methods.
 */
package com.ss.android.article.base.auto.entity;

import com.ss.android.article.common.entity.CommentEntity;
import com.ss.android.article.common.entity.GroupEntity;
import com.ss.android.article.common.entity.UserEntity;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

public class PostEntity implements Serializable {
  public long thread_id;
  public long create_time;
  public String share_url;
  public String reason;
  public String content;
  public String group_str;
  public GroupEntity group;
  public String origin_item_str;
  /**
   * origin_item is another PostEntity, so an instance can nest a chain of posts, and serialization
   * follows that chain recursively.
   */
  public PostEntity origin_item;
  public String user_str;
  public UserEntity user;
  public String friend_digg_list_str;
  public List<UserEntity> friend_digg_list;
  public List<Image> large_image_list;
  public List<Image> thumb_image_list;
  public String large_image_list_str;
  public String thumb_image_list_str;
  public String comments_str;
  public List<CommentEntity> comments;
  public String digg_list_str;
  public List<UserEntity> digg_list;
  public String talk_item_str;
  public com.ss.android.article.base.auto.entity.ForumEntity talk_item;
  public long cursor;
  public int user_digg;
  public int digg_count;
  public int comment_count;
  public int forward_num;
  public int status;
  public long modify_time;
  public int show_comments_num;
  public int item_type;
  public int digg_limit;
  public int talk_type;
  public String title;
  public int rate;
  public com.ss.android.article.common.model.Geography position;
  public int user_repin;
  public String phone;
  /**
   * Declared explicitly so that compatible field changes do not by themselves alter the serial
   * version and reject previously serialized instances.
   */
  private static final long serialVersionUID = -7085382642006450240L;
}
