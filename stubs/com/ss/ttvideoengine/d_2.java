/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

import java.util.Map;

/**
 * Builds the video info API address from the engine's parameters.
 */
public interface d_2 {
    String a(Map params);
}
