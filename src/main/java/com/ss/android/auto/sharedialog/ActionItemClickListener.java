/*
 * Handles clicks in ShareDialog's action row. It reads the clicked DialogModel from the adapter,
 * hands it to the dialog's ShareItemListener and then dismisses the dialog; share types 1, 2, 3, 4
 * and 8 are rejected in this row.
 */
package com.ss.android.auto.sharedialog;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ActionItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ShareDialog dialog;
    final SimpleRecyclerAdapter adapter;

    ActionItemClickListener(ShareDialog dialog, SimpleRecyclerAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        DialogModel model = ((DialogModelItem) this.adapter.getItem(position)).getModel();
        if (this.dialog.listener != null) {
            // A share type gets onShareItemClick plus a host share call tagged with the dialog's
            // sourceId; any other type only gets onActionItemClick.
            if (ShareModels.isShareType(model.mItemType)) {
                this.dialog.listener.onShareItemClick(model, position, viewId);
                ShareDialogMgr.getHost().shareWithPlatform(model.mItemType, this.dialog.sourceId);
            } else {
                this.dialog.listener.onActionItemClick(model);
            }
        }

        // The exception comes after the listener has already run and leaves the dialog open; every
        // other type dismisses it.
        if (model.mItemType == 1 || model.mItemType == 2 || model.mItemType == 3 || model.mItemType == 4 || model.mItemType == 8) {
            throw new RuntimeException("action click error, please put the model to share line");
        } else {
            this.dialog.dismiss();
        }
    }
}
