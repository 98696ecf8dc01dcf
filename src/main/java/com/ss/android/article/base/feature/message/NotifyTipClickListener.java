/*
 * Handles a tap on the fragment's recommendation notice: it opens the ad item's links through the
 * schema router, falls back to the item's own click handling, and logs a tip click with the item
 * id.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.event.EventLogger;

final class NotifyTipClickListener implements View.OnClickListener {
   final UpdateMessageFragment fragment;

   NotifyTipClickListener(UpdateMessageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      FragmentActivity activity = this.fragment.getActivity();
      if(activity != null && this.fragment.mAdsItem != null) {
         // The notice is hidden when routing succeeds or when onAdClick returns false, and it
         // stays visible only when routing fails and onAdClick returns true.
         if(SchemaRouter.open(activity, this.fragment.mAdsItem.openUrl, this.fragment.mAdsItem.webUrl, null)) {
            this.fragment.mNotifyRecommandView.setVisibility(View.GONE);
         } else if(!this.fragment.mAdsItem.onAdClick(activity)) {
            this.fragment.mNotifyRecommandView.setVisibility(View.GONE);
         }

         EventLogger.onEvent(activity, "notify", "tips_click", this.fragment.mAdsItem.id, 0L);
      }

   }
}
