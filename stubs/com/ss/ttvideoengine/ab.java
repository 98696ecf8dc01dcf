/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.d.g;

/**
 * Told when video info was fetched; returning true stops the engine from using it.
 */
public interface ab {
    boolean a(g videoModel);
}
