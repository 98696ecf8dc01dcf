/*
 * Re-checks the price activity's submit button on every text change by asking the dealer fragment
 * on the pager's current page whether a dealer is selected.
 */
package com.ss.android.auto.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.auto.fragment.DealerSelectFragment;

final class DealerFragmentNullSafeTextWatcher implements TextWatcher {
   final SugDealerPriceActivity activity;

   DealerFragmentNullSafeTextWatcher(SugDealerPriceActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // CollectionUtils.isEmpty covers both a null and an empty list. The pager's current index
      // picks the fragment, so the list order must match the pager pages.
      if (!CollectionUtils.isEmpty(this.activity.mDealerFragments)) {
         DealerSelectFragment fragment = (DealerSelectFragment)this.activity.mDealerFragments.get(this.activity.mViewPager.getCurrentItem());
         this.activity.notifySubmitButton(fragment.hasSelectDealer());
      }

   }
}
