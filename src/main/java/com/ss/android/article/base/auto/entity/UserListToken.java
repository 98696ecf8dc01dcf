/*
 * Gson type token for ArrayList<UserEntity>; Topic.extractFields parses friend_digg_list with it
 * before converting the entries to users.
 */
package com.ss.android.article.base.auto.entity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.article.common.entity.UserEntity;

import java.util.ArrayList;

final class UserListToken
  extends TypeToken<ArrayList<UserEntity>>
{
  final Topic topic;
  
  UserListToken(Topic paramTopic)
  {
    this.topic = paramTopic;
  }
}
