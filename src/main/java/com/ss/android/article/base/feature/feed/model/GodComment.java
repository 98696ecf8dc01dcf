/*
 * Converts a comment with its user to and from JSON; only a comment whose user parses is accepted.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.article.base.feature.update.model.CommentDigger;

import org.json.JSONException;
import org.json.JSONObject;

public class GodComment{
  
  public CommentDigger user;
  
  /**
   * 评论内容
   */
  public String content;
  
  
  /**
   * The user key is left out when user is null.
   */
  public JSONObject toJson() throws JSONException{
    JSONObject json = new JSONObject();
    json.put("content", content);
    if (user != null) json.put("user", user.toJson());
    return json;
  }
  
  private boolean extractFields(JSONObject json){
    // optString gives an empty string when content is missing.
    content = json.optString("content");
    user = CommentDigger.parse(json.optJSONObject("user"), false);
    return user != null;
  }
  
  /**
   * Returns null for a null object or when the user entry fails to parse.
   */
  public static GodComment extract(JSONObject json){
    if (json == null) return null;
    GodComment godComment = new GodComment();
    if (godComment.extractFields(json)) return godComment;
    return null;
  }
}
