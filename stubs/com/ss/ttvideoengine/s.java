/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

/**
 * Passed with a seek; the engine stand-in never completes one.
 */
public interface s {
}
