/*
 * Thread item that fills itself from a JSON object. The constructor passes ItemType.TOPIC and the
 * id to SpipeItem and keeps the same id as threadId. extractFields reads plain fields with
 * org.json defaults. For each nested key present, it keeps the raw JSON text in a matching Raw
 * field, parses it with Gson through JsonHelper, and then, for most keys, converts the parsed
 * entities to models with EntityConverter. The type tokens in this package supply the generic list
 * types Gson needs.
 */
package com.ss.android.article.base.auto.entity;

import com.bytedance.article.bridge.json.JsonHelper;
import com.ss.android.article.base.feature.feed.model.FeedActionItem;
import com.ss.android.article.common.entity.GroupEntity;
import com.ss.android.article.common.entity.UserEntity;
import com.ss.android.article.common.model.Comment;
import com.ss.android.article.common.model.EntityConverter;
import com.ss.android.article.common.model.Geography;
import com.ss.android.article.common.model.Group;
import com.ss.android.article.common.model.User;
import com.ss.android.image.Image;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.json.JSONObject;

public final class Topic
  extends SpipeItem
{
  /**
   * Holds the same value as the id given to SpipeItem, and it is final, so a Topic stays tied to
   * one thread.
   */
  public final long threadId;
  /**
   * Read from max_text_line and default_text_line; a missing key sets 0 on every parse.
   */
  public int maxTextLine;
  public int defaultTextLine;
  public String content;
  public String schema;
  public String title;
  public int innerUiFlag;
  /** The user disliked this post in a feed list; it is then left out of the list. */
  public boolean mUserDislike;
  /** The post was deleted; it is then left out of the list. */
  public boolean mDeleted;
  /**
   * Each Raw string holds the nested JSON text exactly as optString returned it and stays "" until
   * extractFields sees that key. The parsed field next to it is replaced only when the key is
   * present, so an absent key keeps the earlier parsed value.
   */
  public String largeImageListRaw = "";
  public List<Image> largeImageList;
  public String thumbImageListRaw = "";
  public List<Image> thumbImageList;
  public String ugcCutImageListRaw = "";
  public List<Image> ugcCutImageList;
  public String forumRaw = "";
  public Forum forum;
  public String userRaw = "";
  public User user;
  public String friendDiggListRaw = "";
  public List<User> friendDiggList;
  public String commentsRaw = "";
  public List<Comment> comments;
  public String groupRaw = "";
  public Group group;
  public String positionRaw = "";
  public Geography position;
  /**
   * Half the JSON score; for example, "7" gives 3.5.
   */
  public float score;
  public String tinyToutiaoUrl;
  public long createTime;
  /**
   * Rebuilt on every non-null extractFields call with only uiType filled, so its other fields are
   * back at their defaults after each parse.
   */
  @Deprecated
  public DisplayInfo displayInfo;
  public List<TagSchemaInfo> titleTags;
  public List<TagSchemaInfo> contentTags;
  /**
   * Starts at 1, and extractFields also falls back to 1 when show_origin is missing, so a re-parse
   * without the key resets it to 1; showTips likewise resets to "".
   */
  public int showOrigin = 1;
  public String showTips = "";
  
  public Topic(long paramLong)
  {
    super(ItemType.TOPIC, paramLong);
    this.threadId = paramLong;
  }
  
  /**
   * With null JSON only the superclass step runs and every Topic field is left as it was. Plain
   * keys are always overwritten (0 or "" when missing), while nested keys are guarded by has().
   */
  @Override
  public final void extractFields(JSONObject paramJSONObject)
  {
    // This runs before the null check, so the superclass version also receives a null argument.
    super.extractFields(paramJSONObject);
    if (paramJSONObject != null)
    {
      this.displayInfo = new DisplayInfo();
      this.displayInfo.uiType = paramJSONObject.optInt("ui_type");
      this.maxTextLine = paramJSONObject.optInt("max_text_line");
      this.defaultTextLine = paramJSONObject.optInt("default_text_line");
      this.content = paramJSONObject.optString("content");
      this.schema = paramJSONObject.optString("schema");
      this.title = paramJSONObject.optString("title");
      this.innerUiFlag = paramJSONObject.optInt("inner_ui_flag");
      this.tinyToutiaoUrl = paramJSONObject.optString("tiny_toutiao_url");
      this.createTime = paramJSONObject.optLong("create_time");
      this.showOrigin = paramJSONObject.optInt("show_origin", 1);
      this.showTips = paramJSONObject.optString("show_tips", "");
      try
      {
        // optString gives "" for a missing score, and Float.valueOf rejects "" with
        // NumberFormatException; a value such as "8" becomes 4.0.
        this.score = (Float.valueOf(paramJSONObject.optString("score")).floatValue() / 2.0F);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // a missing or malformed score leaves the previous value
      }
      JsonHelper.getInstance();
      if (paramJSONObject.has("large_image_list"))
      {
        this.largeImageListRaw = paramJSONObject.optString("large_image_list");
        // getType() supplies the full generic type ArrayList<Image>; a plain List.class would give
        // Gson no element type.
        this.largeImageList = ((List)JsonHelper.fromJson(this.largeImageListRaw, new LargeImageListToken(this).getType()));
      }
      if (paramJSONObject.has("thumb_image_list"))
      {
        this.thumbImageListRaw = paramJSONObject.optString("thumb_image_list");
        this.thumbImageList = ((List)JsonHelper.fromJson(this.thumbImageListRaw, new ThumbImageListToken(this).getType()));
      }
      // forum, user and group are parsed into entity classes and then converted to models.
      // position, by contrast, is parsed straight into Geography with no conversion.
      if (paramJSONObject.has("forum"))
      {
        this.forumRaw = paramJSONObject.optString("forum");
        this.forum = EntityConverter.convertForum(JsonHelper.fromJson(this.forumRaw, ForumEntity.class));
      }
      if (paramJSONObject.has("user"))
      {
        this.userRaw = paramJSONObject.optString("user");
        this.user = EntityConverter.convertUser(JsonHelper.fromJson(this.userRaw, UserEntity.class));
      }
      if (paramJSONObject.has("friend_digg_list"))
      {
        this.friendDiggListRaw = paramJSONObject.optString("friend_digg_list");
        // friend_digg_list and comments are parsed as entity lists and then converted to model
        // lists by EntityConverter.
        this.friendDiggList = EntityConverter.convertUsers((List)JsonHelper.fromJson(this.friendDiggListRaw, new UserListToken(this).getType()));
      }
      if (paramJSONObject.has("comments"))
      {
        this.commentsRaw = paramJSONObject.optString("comments");
        this.comments = EntityConverter.convertComments((List)JsonHelper.fromJson(this.commentsRaw, new CommentListToken(this).getType()));
      }
      if (paramJSONObject.has("group"))
      {
        this.groupRaw = paramJSONObject.optString("group");
        this.group = EntityConverter.convertGroup(JsonHelper.fromJson(this.groupRaw, GroupEntity.class));
      }
      if (paramJSONObject.has("position"))
      {
        this.positionRaw = paramJSONObject.optString("position");
        this.position = JsonHelper.fromJson(this.positionRaw, Geography.class);
      }
      if (paramJSONObject.has("user_repin"))
      {
        // Any nonzero user_repin counts as repinned. user_repin_time is read only in this branch,
        // so without user_repin the old time is kept.
        this.mUserRepin = (paramJSONObject.optInt("user_repin", 0) != 0);
        this.mUserRepinTime = paramJSONObject.optLong("user_repin_time", 0L);
      }
      if (paramJSONObject.has("ugc_cut_image_list"))
      {
        this.ugcCutImageListRaw = paramJSONObject.optString("ugc_cut_image_list", "");
        // This list uses a List<Image> token, not an ArrayList<Image> one like the other image
        // lists.
        this.ugcCutImageList = ((List)JsonHelper.fromJson(this.ugcCutImageListRaw, new UgcImageListToken(this).getType()));
      }
    }
  }
  
  /**
   * extractFields sets only uiType; the other fields keep their defaults (0, false or null) unless
   * a caller assigns them.
   */
  public static final class DisplayInfo
  {
    public int uiType;
    public int layoutType;
    public int rank;
    public List<FeedActionItem> actionItems;
    public long timestamp;
    public boolean pinned;
    public int badgeCount;
    public String badgeText;
    public int sortOrder;
    public String subtitle;
  }
}
