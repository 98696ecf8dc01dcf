/*
 * Starts AsyncTasks through one static strategy chosen when the class loads: the shared thread
 * pool from Honeycomb on, otherwise plain execute(). Any Throwable from starting a task, such as
 * running a task a second time, is swallowed, so callers get no error.
 */
package com.ss.android.mediachooser.task;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public final class AsyncTaskExecutor {
   static BaseTaskExecutor executor;

   // Use the thread pool executor where it is available, otherwise fall back to plain execute()
   static {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         executor = new AsyncTaskExecutor.PoolTaskExecutor((byte)0);
      } else {
         executor = new AsyncTaskExecutor.BaseTaskExecutor((byte)0);
      }
   }

   /**
    * The params go unchanged to the chosen strategy, and the task's result reaches only its own
    * callbacks.
    */
   public static <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
      executor.execute(task, params);
   }

   private static class BaseTaskExecutor {
      private BaseTaskExecutor() {
      }

      BaseTaskExecutor(byte unused) {
         this();
      }

      public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
         try {
            task.execute(params);
         } catch (Throwable e) {
            ;
         }
      }
   }

   @TargetApi(11)
   private static final class PoolTaskExecutor extends AsyncTaskExecutor.BaseTaskExecutor {
      private PoolTaskExecutor() {
         super((byte)0);
      }

      PoolTaskExecutor(byte unused) {
         this();
      }

      @Override
      public final <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
         try {
            // THREAD_POOL_EXECUTOR lets tasks run in parallel, rather than in the serial order
            // that execute() uses on newer platforms.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
         } catch (Throwable e) {
            ;
         }
      }
   }
}
