package com.bytedance.usergrowth.data.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
  public static String addParameter(String url, String key, String value) {
    int question = url.indexOf('?');
    char spliter = question == -1 ? '?' : '&';
    final String str = spliter + encodeUrl(key) + "=" + encodeUrl(value);
    int hash = url.indexOf('#');
    if (hash == -1) {
      url += str;
      return url;
    }
    url = url.substring(0, hash) + str + url.substring(hash);
    return url;
  }

  private static String encodeUrl(String part) {
    try {
      return URLEncoder.encode(part, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
