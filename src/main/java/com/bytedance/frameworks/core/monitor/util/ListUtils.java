/*
 * Treats a null list the same as a list with no elements.
 */
package com.bytedance.frameworks.core.monitor.util;

import java.util.List;

public final class ListUtils {
  public static boolean isEmpty(List<?> list) {
    return list == null || list.size() == 0;
  }
}
