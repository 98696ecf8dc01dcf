/*
 * Gson type token for ArrayList<Image>, used by Topic.extractFields to parse the large_image_list
 * JSON text.
 */
package com.ss.android.article.base.auto.entity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.image.Image;

import java.util.ArrayList;

final class LargeImageListToken
  extends TypeToken<ArrayList<Image>>
{
  final Topic topic;
  
  LargeImageListToken(Topic paramTopic)
  {
    this.topic = paramTopic;
  }
}
