/*
 * Declares only an empty callback type for map changes; it has no methods for registering
 * callbacks.
 */
package com.bytedance.common.databinding;

/**
 * A map whose changes can be observed.
 */
public interface ObservableMap {
    abstract class MapChangedCallback {
    }
}
