/*
 * Builds a ReplaceCarModelActivity intent from the list fragment's current brand, series and car,
 * marks it with from_dialog, and starts it from the clicked view's context. Nothing waits here for
 * the pick, since startActivity returns at once.
 */
package com.ss.android.auto.view;

import android.content.Intent;
import android.view.View;

import com.ss.android.auto.activity.ReplaceCarModelActivity;

/**
 * Tap on the car header of the inquiry list: picks another car model; the pick comes back as a
 * StringPairEvent to the list fragment.
 */
final class HeaderClickListener implements View.OnClickListener {
    final DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder;

    HeaderClickListener(DealerAskPriceWithListDialog.DealerAskPriceHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        DealerAskPriceWithListDialog.DealerAskPriceFragment fragment = DealerAskPriceWithListDialog.findListFragment(view.getContext());
        // Without a fragment there is no current car to start from, so nothing opens.
        if (fragment == null) {
            return;
        }
        Intent intent = ReplaceCarModelActivity.createIntent(view.getContext(), fragment.brandName,
                fragment.seriesId, fragment.seriesName, fragment.carId);
        intent.putExtra("from_dialog", true);
        view.getContext().startActivity(intent);
    }
}
