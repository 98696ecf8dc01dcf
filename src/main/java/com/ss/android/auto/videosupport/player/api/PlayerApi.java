/*
 * Combines the engine interfaces aa, d_2 and s into one type.
 */
package com.ss.android.auto.videosupport.player.api;

import com.ss.ttvideoengine.aa;
import com.ss.ttvideoengine.d_2;
import com.ss.ttvideoengine.s;

public interface PlayerApi extends aa, d_2, s {
}
