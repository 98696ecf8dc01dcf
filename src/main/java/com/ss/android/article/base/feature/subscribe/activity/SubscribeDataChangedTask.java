/*
 * Refreshes the list from the manager: entries are copied into the fragment's scratch list, handed
 * to the adapter, and the scratch list is emptied. Then the pull ends if loading is over, and the
 * loading status updates.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import com.ss.android.article.base.feature.subscribe.model.EntryAction;

/**
 * On the UI thread, shows the manager's current subscription list after a change, ends a pull
 * that has finished loading and tells the host the loading state.
 */
final class SubscribeDataChangedTask implements Runnable {
    final EntrySubscribeFragment fragment;
    final EntryAction action;

    SubscribeDataChangedTask(EntrySubscribeFragment fragment, EntryAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        if (!fragment.isViewValid() || fragment.mSubscribeMgr == null || fragment.mEntryListAdapter == null) {
            return;
        }
        fragment.mSubscribeMgr.copyEntriesTo(fragment.mList);
        fragment.mEntryListAdapter.setEntries(fragment.mList);
        fragment.mList.clear();
        if (!fragment.mSubscribeMgr.isLoading()) {
            // While the manager still loads, the pull spinner keeps turning until a later run.
            fragment.mPullRefreshList.onRefreshComplete();
        }
        fragment.updateLoadingStatus();
    }
}
