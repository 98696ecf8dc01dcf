/*
 * Declares one full screen callback taking a single boolean; it throws no checked exception.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IVideoFullscreen {
     void onFullscreen(boolean enter);
}
