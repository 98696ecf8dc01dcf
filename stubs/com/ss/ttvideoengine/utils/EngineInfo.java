/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.utils;

/**
 * Describes the engine for the playback log.
 */
public class EngineInfo {
    public static String getSnapshot() {
        return "engine:not available";
    }
}
