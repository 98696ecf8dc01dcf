/*
 * Gson type token for ArrayList<CommentEntity>, so Topic.extractFields can parse comments JSON
 * into that generic list.
 */
package com.ss.android.article.base.auto.entity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.article.common.entity.CommentEntity;

import java.util.ArrayList;

final class CommentListToken
  extends TypeToken<ArrayList<CommentEntity>>
{
  final Topic topic;
  
  CommentListToken(Topic paramTopic)
  {
    this.topic = paramTopic;
  }
}
