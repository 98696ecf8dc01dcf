/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.model;

/**
 * One stream of a video; mDefinition names its quality.
 */
public class VideoInfo {
    public String mDefinition;
}
