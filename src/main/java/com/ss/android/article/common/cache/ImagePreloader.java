/*
 * Process-wide cache of SeriesLink entries keyed by string, reached through a lazily built
 * singleton. Callers read and write through getEntry and putEntry. preloadSeriesImages hands a
 * list of ids to a SeriesImagePreloadTask, started with start(), which writes its results into the
 * same map.
 */
package com.ss.android.article.common.cache;

import android.text.TextUtils;

import com.ss.android.article.common.bean.SeriesLink;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImagePreloader {
  public static ImagePreloader instance;
  /**
   * A ConcurrentHashMap, so the preload task can write while callers read; 200 is only the initial
   * capacity.
   */
  ConcurrentHashMap<String, SeriesLink> entries = new ConcurrentHashMap(200);

  private ImagePreloader() {
  }

  public static final ImagePreloader getInstance() {
    if (instance == null) {
      synchronized(ImagePreloader.class){
        if (instance == null) {
          instance = new ImagePreloader();
        }
      }
    }
    return instance;
  }

  public final SeriesLink getEntry(String key) {
    SeriesLink entry = null;
    if (!TextUtils.isEmpty(key)) {
      entry = entries.get(key);
    }
    return entry;
  }

  public final void putEntry(String key, SeriesLink link) {
    // Empty keys, null links and links with an empty url are dropped silently.
    if (!TextUtils.isEmpty(key) && link != null && !TextUtils.isEmpty(link.url)) {
      entries.put(key, link);
    }
  }

  public final void preloadSeriesImages(List<String> seriesIds) {
    if (seriesIds != null && !seriesIds.isEmpty()) {
      new SeriesImagePreloadTask(this, "car-series-img-preload", seriesIds).start();
    }
  }

  /**
   * Unlisted types return {0, 0}; type 1014, for example, gives {660, 440}.
   */
  public static int[] getImageSize(int type) {
    int[] size = new int[2];
    switch(type) {
      case 1013:
        size[0] = 600;
        size[1] = 400;
        break;
      case 1014:
        size[0] = 660;
        size[1] = 440;
        break;
      case 1020:
        size[0] = 960;
        size[1] = 640;
    }
    return size;
  }
}
