/*
 * FeedCallback that DriversInterestCircleClickHandler passes along with the R.id.ae3 action; when
 * the action reports done, it redraws the clicked item.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cardaction.FeedCallback;

final class ItemRefreshCallback implements FeedCallback {

    final SimpleRecyclerAdapter adapter;
    final DriversInterestCircleClickHandler clickHandler;

    final SimpleItem itemInfo;

    ItemRefreshCallback(DriversInterestCircleClickHandler clickHandler, SimpleRecyclerAdapter adapter, SimpleItem itemInfo) {
        this.clickHandler = clickHandler;
        this.adapter = adapter;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void onDone() {
        // The position is read when the action completes, through getPos, and the redraw uses
        // partial-update payload 107.
        adapter.notifyItemChanged(itemInfo.getPos(), 107);
    }

}
