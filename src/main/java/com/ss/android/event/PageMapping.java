/*
 * Keeps one static map from class name to page id, filled by injectMapping and read by getPageId.
 */
package com.ss.android.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class PageMapping {

  private static HashMap<String,String> sMapping = new HashMap<String,String>();

  public static void injectMapping(HashMap<String, String> mapping) {
    if(mapping == null || mapping.isEmpty()) {
      return;
    }

    Iterator<Entry<String,String>> iterator = mapping.entrySet().iterator();
    while(iterator.hasNext()) {
      Entry<String,String> entry = iterator.next();
      // Merges into the existing map; a key injected again takes the newer page id.
      sMapping.put(entry.getKey(), entry.getValue());
    }
  }

  public static String getPageId(String className) {
    // Empty, null and unknown class names all give null.
    if(TextUtils.isEmpty(className)) {
      return null;
    }
    return sMapping.get(className);
  }
}
