/*
 * Starts one VideoInfoTask per request, which sends the map as headers and stores its call here.
 * The no-argument a() calls b() on that call when e() is false, then clears the field.
 */
package com.ss.android.auto.videosupport.player;

import com.bytedance.retrofit2.b_2;
import com.ss.ttvideoengine.e.p;

import java.util.Map;

public final class VideoInfoLoader extends p {
  // http request for querying video info.
  b_2<String> call;

  @Override public final void a(String str, p.a aVar) {
    super.a(str, aVar);
    a(str, null, aVar);
  }

  @Override public final void a(String str, Map<String, String> map, p.a aVar) {
    super.a(str, map, aVar);
    new VideoInfoTask(this, str, map, aVar).a();
  }

  @Override public final void a() {
    super.a();
    if (call != null && !call.e()) {
      call.b();
    }
    call = null;
  }
}
