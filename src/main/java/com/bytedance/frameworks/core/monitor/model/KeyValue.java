/*
 * A mutable pair of key and value strings, with no constructor logic.
 */
package com.bytedance.frameworks.core.monitor.model;

public final class KeyValue {
  public String key;
  public String value;
}
