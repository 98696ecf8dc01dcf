package com.ss.android.editor.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public final class SetUtils {
  /**
   * Obtains a set of string tokens.
   *
   * @param source a source to be tokenized
   * @param separator a string used as general separator
   * @return a set of string tokens
   */
  public static Set<String> tokenize(String source, String separator) {
    Set<String> tokens = new HashSet<>();
    StringTokenizer st = new StringTokenizer(source, separator);
    while (st.hasMoreTokens()) {
      tokens.add(st.nextToken());
    }
    return tokens;
  }

  /**
   * Obtains a set of string tokens.
   *
   * @param source a source to be tokenized
   * @param separator a string used as a general separator
   * @param lookahead a string list of keys that must follow the separator, each followed by '='
   * @return a set of string tokens
   */
  public static Set<String> splitWithLookahead(String source, String separator, List<String>
                                               lookahead) {
    String regex = "";
    for (String key : lookahead) {
      if (regex.length() != 0) {
        regex += "|";
      }
      regex += key;
    }
    regex = separator + "(?=(" + regex + ")=)";

    return new HashSet<String>(Arrays.asList(source.split(regex)));
  }

  /**
   * Converts a set of string lines to a map.
   * <p>
   * Each line is split at its first '=', such as "key=value=1"; lines without '=' are skipped.
   *
   * @param set a set of string lines to be converted
   * @return a map of string pairs, such as {key, value=1}
   */
  public static Map<String, String> toKeyValueMap(Set<String> set) {
    Map<String, String> map = new HashMap<String, String>();
    for (String str : set) {
      int pos = str.indexOf("=");
      if (pos != -1) {
        map.put(str.substring(0, pos), str.substring(pos + 1));
      }
    }
    return map;
  }

  /**
   * Obtains the symmetric difference between two sets.
   * <p>
   * For each result entry, if its boolean value is true, this entry is from |newSet|,
   * and the opposite is from |oldSet|.
   *
   * @param oldSet a set before changes
   * @param newSet a set after changes
   * @return a map of old entries and new entries
   */
  public static <E> Map<E, Boolean> symmetricDiff(Set<E> oldSet, Set<E> newSet) {
    Map<E, Boolean> map = new HashMap<E, Boolean>();
    Set<E> newElements = new HashSet<E>(newSet);
    newElements.removeAll(oldSet);
    Set<E> oldElements = new HashSet<E>(oldSet);
    oldElements.removeAll(newSet);
    for (E element : newElements) {
      map.put(element, true);
    }
    for (E element : oldElements) {
      map.put(element, false);
    }
    return map;
  }
}
