/*
 * Forwards the two-argument a to the three-argument overload with a null map.
 */
package com.ss.android.auto.videosupport.player;

import com.ss.ttvideoengine.e.m;
import com.ss.ttvideoengine.e.p;

public final class DefaultVideoInfoLoader extends m {
  @Override
  public final void a(String str, p.a aVar) {
    a(str, null, aVar);
  }
}
