/*
 * Event whose constructor splits a string on commas into a mutable list; for example "a,b" yields
 * items a and b.
 */
package com.ss.android.auto.bus.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommaSplitListEvent {
  public List<String> items = new ArrayList<>();

  public CommaSplitListEvent(String src) {
    items.addAll(Arrays.asList(TextUtils.split(src, ",")));
  }
}
