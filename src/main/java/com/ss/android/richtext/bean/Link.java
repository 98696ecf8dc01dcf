/*
 * Link data for rich text: raw start and end offsets and, once display text is set, a display
 * position, with getStart and getEnd choosing between them.
 */
package com.ss.android.richtext.bean;

import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 链接数据
 */
public final class Link implements Comparable {

  // 链接的起始位置
  public int start;

  // 链接的结束位置
  public int end;

  // 链接在展示文字中的起始位置
  public transient int displayStart;

  public transient CharSequence text;

  public boolean visited = false;

  @Override
  public final int compareTo(@NonNull Object o) {
    Link link = (Link) o;
    // Orders links by start offset, ascending.
    return this.start <= link.start ? -1 : 1;
  }

  /**
   * 获取链接显示的起始位置
   */
  public final int getStart() {
    // With no display text the raw start is used; otherwise displayStart is used.
    return text == null ? start : displayStart;
  }

  /**
   * 获取链接显示的结束位置
   */
  public final int getEnd() {
    // With display text set, the end is the text's length rather than the raw end.
    return text == null ? end : text.length();
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface LinkType {
  }
}
