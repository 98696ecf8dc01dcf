/*
 * Holds a user's id, name, avatar URL and schema as public fields.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

public class DriversAuthorModel {
  
  public long user_id;
  public String user_name;
  public String avatar_url;
  public String user_schema;
  
  /**
   * Leaves every field at its default, so the strings start null and user_id at 0.
   */
  public DriversAuthorModel() {
  }
  
  public DriversAuthorModel(long userId, String userName, String avatarUrl, String userSchema) {
    
    user_id = userId;
    user_name = userName;
    avatar_url = avatarUrl;
    user_schema = userSchema;
  }
}
