/*
 * Single callback that receives an untyped event object.
 */
package com.ss.android.garage;

public interface GarageEventListener {
    void onEvent(Object obj);
}
