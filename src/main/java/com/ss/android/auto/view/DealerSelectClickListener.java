/*
 * Resolves the list fragment from the clicked view's context and hands it the holder and its
 * current adapter position. A negative position, which RecyclerView gives for a holder that is no
 * longer bound, ends the click without any change. So does a missing fragment.
 */
package com.ss.android.auto.view;

import android.view.View;

/**
 * Tap on a dealer row of the inquiry list: selects or unselects the dealer.
 */
final class DealerSelectClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog.DealerSelectHolder holder;

    DealerSelectClickListener(DealerAskPriceWithListDialog.DealerSelectHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        DealerAskPriceWithListDialog.DealerAskPriceFragment fragment = DealerAskPriceWithListDialog.findListFragment(view.getContext());
        if (fragment != null && holder.getAdapterPosition() >= 0) {
            fragment.onDealerClick(holder, holder.getAdapterPosition());
        }
    }
}
