package com.ss.android.article.common.share.utils;

import android.graphics.Bitmap;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Turns each picture URL into a Single that loads its bitmap. The type passed along is always 1.
 */
final class SharePicPathMapper implements Function<String, Single<Bitmap>> {

  private final int type;

  SharePicPathMapper() {
    type = 1;
  }

  @Override
  public Single<Bitmap> apply(String url) throws Exception {
    return SharePicCreateUtil.loadBitmapSingle(type, url);
  }
}
