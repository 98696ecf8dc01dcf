/*
 * Handles the follow or unfollow response on the activity's handler. An empty body, a body that is
 * not valid JSON, or JSON whose "message" is not "success" each show a failure toast chosen by the
 * current mIsFollowed. Only "success" shows a success toast, flips mIsFollowed, stores the current
 * time in mFollowTime and sets the follow icon's selected state to the new flag.
 */
package com.ss.android.auto.activity;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowResultRunnable implements Runnable {
   final CarStyleFollowTask task;
   final String response;

   FollowResultRunnable(CarStyleFollowTask task, String response) {
      this.task = task;
      this.response = response;
   }

   public final void run() {
      if (TextUtils.isEmpty(this.response)) {
         Context context = this.task.activity.getApplicationContext();
         boolean followed = this.task.activity.mIsFollowed;
         String message;
         if (followed) {
            message = this.task.activity.getResources().getString(R.string.a2x);
         } else {
            message = this.task.activity.getResources().getString(R.string.m4);
         }

         ToastUtils.showToastText(context, message);
      } else {
         // Stays null when parsing fails, which sends control into the json == null branch below.
         JSONObject json = null;

         try {
            json = new JSONObject(this.response);
         } catch (JSONException e) {
            Context context = this.task.activity.getApplicationContext();
            String message;
            if (this.task.activity.mIsFollowed) {
               message = this.task.activity.getResources().getString(R.string.a2x);
            } else {
               message = this.task.activity.getResources().getString(R.string.m4);
            }

            ToastUtils.showToastText(context, message);
         }

         if (json == null) {
            Context context = this.task.activity.getApplicationContext();
            String message;
            if (this.task.activity.mIsFollowed) {
               message = this.task.activity.getResources().getString(R.string.a2x);
            } else {
               message = this.task.activity.getResources().getString(R.string.m4);
            }

            ToastUtils.showToastText(context, message);
         } else if (json.optString("message").equals("success")) {
            Context context = this.task.activity.getApplicationContext();
            String message;
            // The success toast is chosen before the flag flips, so mIsFollowed being true here
            // means an unfollow just succeeded.
            if (this.task.activity.mIsFollowed) {
               message = this.task.activity.getResources().getString(R.string.m5);
            } else {
               message = this.task.activity.getResources().getString(R.string.m6);
            }

            ToastUtils.showToastText(context, message);
            CarStyleListActivity current = this.task.activity;
            // The flag flips only on success, so the failure paths keep the state the request
            // started from.
            current.mIsFollowed = !this.task.activity.mIsFollowed;
            this.task.activity.mFollowTime = System.currentTimeMillis();
            this.task.activity.mIvFollow.setSelected(this.task.activity.mIsFollowed);
         } else {
            Context context = this.task.activity.getApplicationContext();
            String message;
            if (this.task.activity.mIsFollowed) {
               message = this.task.activity.getResources().getString(R.string.a2x);
            } else {
               message = this.task.activity.getResources().getString(R.string.m4);
            }

            ToastUtils.showToastText(context, message);
         }
      }

   }
}
