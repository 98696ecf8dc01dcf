/*
 * Shows a toast after the follow request threw, picking the message from the activity's current
 * mIsFollowed flag.
 */
package com.ss.android.auto.activity;

import android.content.Context;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class FollowFailureRunnable implements Runnable {
   final CarStyleFollowTask task;

   FollowFailureRunnable(CarStyleFollowTask task) {
      this.task = task;
   }

   public final void run() {
      Context context = this.task.activity.getApplicationContext();
      String message;
      // The flag has not changed yet here, so it still tells whether an unfollow or a follow
      // attempt failed.
      if (this.task.activity.mIsFollowed) {
         message = this.task.activity.getResources().getString(R.string.a2x);
      } else {
         message = this.task.activity.getResources().getString(R.string.m4);
      }

      String text = message;
      ToastUtils.showToastText(context, text);
   }
}
