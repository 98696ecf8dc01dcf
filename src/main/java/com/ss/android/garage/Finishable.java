/*
 * Declares a single finish callback for objects that can be ended on request.
 */
package com.ss.android.garage;

public interface Finishable {
    void finish();
}
