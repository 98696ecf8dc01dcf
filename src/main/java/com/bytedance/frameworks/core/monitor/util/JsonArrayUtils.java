/*
 * True only for a non-null array holding at least one element.
 */
package com.bytedance.frameworks.core.monitor.util;

import org.json.JSONArray;

public final class JsonArrayUtils {
  public static boolean isNotEmpty(JSONArray array) {
    return array != null && array.length() > 0;
  }
}
