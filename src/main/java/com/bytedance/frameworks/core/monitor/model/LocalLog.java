/*
 * A mutable record of one stored log entry, usable empty or built from id, type, version and data.
 */
package com.bytedance.frameworks.core.monitor.model;

public final class LocalLog {
  public long logId;
  public String type;
  public String subtype;
  public String data;
  public long versionId;
  public long createTime;
  public boolean sampled;

  public LocalLog() {
  }

  /**
   * The fields subtype, createTime and sampled keep their defaults here: null, 0 and false.
   */
  public LocalLog(long logId, String type, long versionId, String data) {
    this.logId = logId;
    this.type = type;
    this.data = data;
    this.versionId = versionId;
  }

  @Override
  public String toString() {
    // The output labels subtype as type2 and sampled as isSampled, so the printed names differ
    // from the field names.
    return "LocalLog{" +
        "id=" + this.logId +
        ", type='" + this.type + '\'' +
        ", type2='" + this.subtype + '\'' +
        ", data='" + this.data + '\'' +
        ", versionId=" + this.versionId +
        ", createTime=" + this.createTime +
        ", isSampled=" + this.sampled +
        '}';
  }
}
