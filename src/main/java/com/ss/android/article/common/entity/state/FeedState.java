/*
 * Mutable snapshot of a feed's display state; only the timestamp is set on construction, and the
 * other fields start at Java defaults (0 and false).
 */
package com.ss.android.article.common.entity.state;

public final class FeedState {
  public long timestamp;
  public int index;
  public boolean visible;
  public int total;
  public boolean selected;

  public FeedState(long timestamp) {
    this.timestamp = timestamp;
  }
}
