/*
 * Gson type token for List<Image>, used by Topic.extractFields to parse the ugc_cut_image_list
 * JSON text.
 */
package com.ss.android.article.base.auto.entity;

import com.google.gson.reflect.TypeToken;
import com.ss.android.image.Image;

import java.util.List;

final class UgcImageListToken
  extends TypeToken<List<Image>>
{
  final Topic topic;
  
  UgcImageListToken(Topic paramTopic)
  {
    this.topic = paramTopic;
  }
}
