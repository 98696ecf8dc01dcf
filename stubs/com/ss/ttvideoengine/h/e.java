/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine.h;

/**
 * Engine log switch; the stand-in writes no engine log.
 */
public class e {
    private static boolean enabled;

    public static void a() {
        enabled = true;
    }
}
