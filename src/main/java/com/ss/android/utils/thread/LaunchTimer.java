/*
 * Measures startup phases. start records an elapsed-realtime mark, and logElapsed logs the time
 * since that mark, for example "[log] Time[init] cost:120 ms" under the tag LaunchTimer.
 */
package com.ss.android.utils.thread;

import android.os.SystemClock;

import com.bytedance.common.utility.Logger;

public final class LaunchTimer {
   private static long startTime = 0;

   public static void start() {
      startTime = SystemClock.elapsedRealtime();
   }

   public static void logElapsed(String title) {
      // Without a prior call to start, the mark is 0, so this logs the time since boot.
      logDuration(title, SystemClock.elapsedRealtime() - startTime);
   }

   public static void logDuration(String title, long duration) {
      String content = "[log] Time[" +
              title +
              "] cost:" +
              String.valueOf(duration) +
              " ms";
      Logger.i("LaunchTimer", content);
   }
}
