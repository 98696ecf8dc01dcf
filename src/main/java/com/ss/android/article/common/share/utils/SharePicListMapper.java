/*
 * An RxJava function that takes a list of index-tagged bitmaps and the context, text and link set
 * at construction, passes them to SharePicCreateUtil.composePoster and returns the bitmap it
 * builds. The two type values are fixed at 1 and 2 and are passed first.
 */
package com.ss.android.article.common.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import io.reactivex.functions.Function;

import java.util.List;

final class SharePicListMapper implements Function<List<Pair<Integer, Bitmap>>, Bitmap> {

  private final int sourceType;
  private final int targetType;
  private final Context context;
  private final String text;
  private final String link;

  SharePicListMapper(Context context, String text, String link) {
    // The same value SharePicPathMapper uses to tag the bitmap it loads.
    this.sourceType = 1;
    this.targetType = 2;
    this.context = context;
    this.text = text;
    this.link = link;
  }

  @Override
  public Bitmap apply(List<Pair<Integer, Bitmap>> pairList) throws Exception {
    return SharePicCreateUtil.composePoster(sourceType, targetType, context, text, link, pairList);
  }
}
