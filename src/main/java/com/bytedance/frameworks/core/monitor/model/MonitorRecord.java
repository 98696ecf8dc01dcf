/*
 * A mutable monitoring entry of key, value and timestamp. The constructor sets progress to 0 and
 * leaves category null and sampled false.
 */
package com.bytedance.frameworks.core.monitor.model;

public final class MonitorRecord {
  public boolean sampled;
  public String category;
  public String key;
  public String value;
  public float progress;
  public long timestamp;

  public MonitorRecord(String key, String value, long timestamp) {
    this.key = key;
    this.value = value;
    this.progress = 0.0f;
    this.timestamp = timestamp;
  }
}
