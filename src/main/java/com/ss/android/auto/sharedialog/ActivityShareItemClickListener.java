package com.ss.android.auto.sharedialog;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * Activity share-row click. With a result target and a click handler set, share types leave the
 * activity open for the result; all others finish it.
 */
final class ActivityShareItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ShareDlgActivity activity;
    final SimpleRecyclerAdapter adapter;

    ActivityShareItemClickListener(ShareDlgActivity activity, SimpleRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        DialogModel model = ((DialogModelItem) this.adapter.getItem(position)).getModel();
        if (ShareDlgActivity.clickHandler != null) {
            ShareDlgActivity.ShareClickHandler.handleShareClick(model, this.activity.reportExtraParams);
        }

        if ((model.mItemType == 1 || model.mItemType == 2 || model.mItemType == 3 || model.mItemType == 4 || model.mItemType == 8) && ShareDlgActivity.resultTarget != null && ShareDlgActivity.clickHandler != null) {
            return;
        }

        this.activity.finish();
    }
}
