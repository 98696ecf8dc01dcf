package com.ss.android.article.common.share.utils;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns the QR code picture URL into a source that loads its bitmap, tagged with type 1.
 */
final class SharePicPathMapper implements Function<String, ObservableSource<Pair<Integer, Bitmap>>> {

  private final int type;

  SharePicPathMapper() {
    type = 1;
  }

  @Override
  public ObservableSource<Pair<Integer, Bitmap>> apply(String url) throws Exception {
    return SharePicCreateUtil.loadBitmapSingle(type, url);
  }
}
