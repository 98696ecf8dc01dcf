/*
 * Account-refresh listener for the inquiry form. After a successful refresh it runs the activity's
 * doBeforeFinish step; after a failed refresh it does nothing.
 */
package com.ss.android.auto.activity;

import com.ss.android.account.internal.AccountRefreshListener;

final class CommitInquiryAccountListener implements AccountRefreshListener {
   @Override
   public final void onAccountRefresh(boolean success,  int platform) {
      if(success) {
         this.activity.doBeforeFinish();
      }

   }

   CommitInquiryAccountListener(CommitInquiryInfoActivity activity) {
      this.activity = activity;
   }

   final CommitInquiryInfoActivity activity;
}
