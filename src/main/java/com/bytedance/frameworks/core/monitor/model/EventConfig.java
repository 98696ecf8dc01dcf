/*
 * A plain mutable holder for an event's name, label, path, weight and enabled flag, all set
 * through the constructor.
 */
package com.bytedance.frameworks.core.monitor.model;

public final class EventConfig {
  public String name;
  public String label;
  public String path;
  public float weight;
  public boolean enabled;

  public EventConfig(String name, String label, String path, float weight, boolean enabled) {
    this.name = name;
    this.label = label;
    this.path = path;
    this.weight = weight;
    this.enabled = enabled;
  }
}
