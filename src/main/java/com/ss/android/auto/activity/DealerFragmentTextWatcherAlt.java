/*
 * Text watcher that keeps the submit button in step with the current page's dealer selection
 * whenever the watched field changes.
 */
package com.ss.android.auto.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ss.android.auto.fragment.DealerSelectFragment;

final class DealerFragmentTextWatcherAlt implements TextWatcher {
   final SugDealerPriceActivity activity;

   DealerFragmentTextWatcherAlt(SugDealerPriceActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Does nothing while the fragment list is null or empty. Otherwise it reads hasSelectDealer
      // from the fragment at the pager's current index.
      if (this.activity.mDealerFragments != null) {
         if (this.activity.mDealerFragments.isEmpty()) {
            return;
         }

         this.activity.notifySubmitButton(((DealerSelectFragment)this.activity.mDealerFragments.get(this.activity.mViewPager.getCurrentItem())).hasSelectDealer());
      }

   }
}
