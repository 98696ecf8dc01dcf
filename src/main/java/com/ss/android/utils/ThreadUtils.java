/*
 * Runs background work on the shared AsyncTask pool and posts work to the main thread. Both are
 * created lazily on first use, and again whenever the executor has been terminated.
 */
package com.ss.android.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.ExecutorService;

public final class ThreadUtils {
   public static ExecutorService executor;
   private static Handler mainHandler;

   public static void execute(Runnable runnable) {
      ensureInitialized();
      try {
         executor.execute(runnable);
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
      }
   }

   public static void postToMain(Runnable runnable) {
      ensureInitialized();
      // mainHandler is created only inside ensureInitialized, so it can still be null if the
      // public executor field was assigned from outside first.
      if (mainHandler != null) {
         mainHandler.post(runnable);
      }
   }

   public static void postToMainDelayed(Runnable runnable) {
      ensureInitialized();
      mainHandler.postDelayed(runnable, 300L);
   }

   private static void ensureInitialized() {
      if (executor == null || executor.isTerminated()) {
         executor = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
         mainHandler = new Handler(Looper.getMainLooper());
      }
   }
}
