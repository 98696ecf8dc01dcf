/*
 * Runs on the UI thread after a delete. It attaches the store, which no longer holds the deleted
 * row, to the refresh manager so the list redraws without it.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;

final class DeletePersonCareRefreshRunnable implements Runnable {
    final DeletePersonCareCallback deleteCallback;
    final RecyclerItemStore adapterItem;

    DeletePersonCareRefreshRunnable(DeletePersonCareCallback callback, RecyclerItemStore store) {
        deleteCallback = callback;
        adapterItem = store;
    }

    @Override
    public final void run() {
        deleteCallback.personFragment.mRefreshManager.attachAdapter(adapterItem);
    }
}
