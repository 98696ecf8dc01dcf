/*
 * Click listener for a related-ad row. It hands the click, with the row's holder, to the ad item's
 * reportAdClick.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

final class RelatedAdClickListener implements View.OnClickListener {

    private final RelatedAdItem adItem;
    private final RelatedAdItem.RelatedAdHolder holder;

    @Override
    public final void onClick(View view) {
        adItem.reportAdClick(holder);
    }

    RelatedAdClickListener(RelatedAdItem adItem, RelatedAdItem.RelatedAdHolder holder) {
        this.adItem = adItem;
        this.holder = holder;
    }
}
