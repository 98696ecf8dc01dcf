/*
 * Formats a count for display: below 10000 it is shown as is, otherwise in units of 万 with one
 * decimal place.
 */
package com.ss.android.article.common.share.utils;

public final class CountFormatter {

  public static final String formatCount(int count) {
    if (count < 10000) {
      return String.valueOf(count);
    }

    String num = String.format("%.1f", 1.0 * count / 10000);
    // A zero decimal is dropped together with the separator: 20000 gives "2.0", which becomes
    // "2万", while 12300 gives "1.2万".
    if ('0' == num.charAt(num.length() - 1)) {
      num = num.substring(0, num.length() - 2) + "万";
    } else {
      num = num + "万";
    }
    return num;
  }
}
