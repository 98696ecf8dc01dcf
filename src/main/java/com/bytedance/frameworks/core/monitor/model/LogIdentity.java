/*
 * Identifies a log entry by four strings: type, category, data and extra. equals and hashCode use
 * only these four strings.
 */
package com.bytedance.frameworks.core.monitor.model;

import android.text.TextUtils;

public final class LogIdentity {
  public long version;
  public String type;
  public String category;
  public String data;
  public String extra;

  public LogIdentity(long version, String type, String category, String data, String extra) {
    this.version = version;
    this.type = type;
    this.category = category;
    this.data = data;
    this.extra = extra;
  }

  /**
   * Here version stays 0. Since equality ignores version, two identities that differ only in
   * version are equal anyway.
   */
  public LogIdentity(String type, String category, String data, String extra) {
    this.type = type;
    this.category = category;
    this.data = data;
    this.extra = extra;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (null == o) return false;
    if (getClass() != o.getClass()) return false;

    LogIdentity other = (LogIdentity) o;
    // Each pair is compared with TextUtils.equals, which treats two nulls as equal.
    if (eq(type, other.type) && eq(category, other.category) && eq(data, other.data) && eq(extra, other.extra)) {
      return true;
    }

    return false;
  }

  private boolean eq(Object one, Object other) {
    return TextUtils.equals((String)one, (String)other);
  }

  @Override
  public int hashCode() {
    // Sums the four string hashes, counting null as 0. This stays consistent with equals because
    // both use the same fields and skip version.
    return hif(type) + hif(category) + hif(data) + hif(extra);
  }

  private int hif(Object o) {
    return o != null ? o.hashCode() : 0;
  }

}
