/*
 * Passes a dealer fragment's selection flag straight to notifySubmitButton, so the submit button
 * follows the dealer selection.
 */
package com.ss.android.auto.activity;

import com.ss.android.auto.fragment.DealerSelectFragment;

final class DealerSelectCallback implements DealerSelectFragment.OnDealerSelectListener {
   final SugDealerPriceActivity activity;

   DealerSelectCallback(SugDealerPriceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSelectChanged(boolean selected) {
      this.activity.notifySubmitButton(selected);
   }
}
