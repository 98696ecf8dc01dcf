/*
 * Lets ActivityUtils query activeness, destruction and view validity without a concrete type.
 */
package com.ss.android.common.performance;

public interface ActivityState {
    boolean isActive();

    boolean isDestroyed();

    boolean isViewValid();
}
