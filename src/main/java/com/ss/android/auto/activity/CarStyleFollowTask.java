/*
 * Sends a GET that follows or unfollows the activity's car series, then posts the outcome to the
 * activity's mHandler. The activity's mIsFollowed flag chooses the follow or unfollow path. The
 * response text goes to FollowResultRunnable, and any exception goes to FollowFailureRunnable
 * instead.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.bytedance.ttnet.http.RequestContext;

final class CarStyleFollowTask extends ApiRequest {
   final CarStyleListActivity activity;

   CarStyleFollowTask(CarStyleListActivity activity, String name) {
      super(name);
      this.activity = activity;
   }

   public final void run() {
      try {
         String text;
         // The flag is read when the task runs, not when it is built; only FollowResultRunnable
         // flips it after a success.
         if (this.activity.mIsFollowed) {
            text = Constants.unfollowCarPath;
         } else {
            text = Constants.followCarPath;
         }

         UrlBuilder urlBuilder = new UrlBuilder(text);
         urlBuilder.addParam("", "5");
         urlBuilder.addParam("", this.activity.mSeriesId);
         RequestContext requestContext = new RequestContext();
         text = NetworkUtils2.executeGet(-1, urlBuilder.build(), true, null, null, requestContext);
         this.activity.mHandler.post(new FollowResultRunnable(this, text));
      } catch (Exception e) {
         this.activity.mHandler.post(new FollowFailureRunnable(this));
      }

   }
}
