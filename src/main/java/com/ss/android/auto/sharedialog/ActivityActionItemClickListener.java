/*
 * Handles clicks in ShareDlgActivity's action row. When the static click handler is set, the
 * clicked DialogModel and the activity's report parameters go to the static handleShareClick, and
 * the activity then finishes.
 */
package com.ss.android.auto.sharedialog;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ActivityActionItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ShareDlgActivity activity;
    final SimpleRecyclerAdapter adapter;

    ActivityActionItemClickListener(ShareDlgActivity activity, SimpleRecyclerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        DialogModel model = ((DialogModelItem) this.adapter.getItem(position)).getModel();
        if (ShareDlgActivity.clickHandler != null) {
            ShareDlgActivity.ShareClickHandler.handleShareClick(model, this.activity.reportExtraParams);
        }

        // Share types 1, 2, 3, 4 and 8 belong in the share row, so here they raise an exception
        // instead of finishing.
        if (model.mItemType == 1 || model.mItemType == 2 || model.mItemType == 3 || model.mItemType == 4 || model.mItemType == 8) {
            throw new RuntimeException("action click error, please put the model to share line");
        } else {
            this.activity.finish();
        }
    }
}
