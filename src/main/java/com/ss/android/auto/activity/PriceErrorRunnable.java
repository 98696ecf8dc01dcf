/*
 * Failure path of DealerPriceQueryTask: shows the R.string.qs toast and reports the submit as
 * unsuccessful through reportSubmitClickEvent(false).
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.autoprice.R;

final class PriceErrorRunnable implements Runnable {
   final DealerPriceQueryTask priceTask;

   PriceErrorRunnable(DealerPriceQueryTask task) {
      this.priceTask = task;
   }

   public final void run() {
      DealerHelper.showToast(this.priceTask.activity.getResources().getString(R.string.qs));
      this.priceTask.activity.reportSubmitClickEvent(false);
   }
}
