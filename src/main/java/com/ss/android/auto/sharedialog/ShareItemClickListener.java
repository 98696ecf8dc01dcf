/*
 * Handles clicks in ShareDialog's share row. The clicked DialogModel goes to the dialog's
 * ShareItemListener, and share types also trigger a host share call with the dialog's sourceId.
 * The dialog is then dismissed, except for types 1, 2, 3, 4 and 8 when both a listener and a
 * callback are set.
 */
package com.ss.android.auto.sharedialog;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ShareItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ShareDialog dialog;
    final SimpleRecyclerAdapter adapter;

    ShareItemClickListener(ShareDialog dialog, SimpleRecyclerAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        DialogModel model = ((DialogModelItem) this.adapter.getItem(position)).getModel();
        // Without a listener nothing is forwarded, and the dismiss rule below then always closes
        // the dialog.
        if (this.dialog.listener != null) {
            if (ShareModels.isShareType(model.mItemType)) {
                this.dialog.listener.onShareItemClick(model, position, viewId);
                ShareDialogMgr.getHost().shareWithPlatform(model.mItemType, this.dialog.sourceId);
            } else {
                this.dialog.listener.onActionItemClick(model);
            }
        }

        // With a listener and a callback set, the dialog stays open for share targets and is closed
        // by ShareResultReceiver when the result broadcast arrives.
        if ((model.mItemType == 1 || model.mItemType == 2 || model.mItemType == 3 || model.mItemType == 4 || model.mItemType == 8) && this.dialog.callback != null && this.dialog.listener != null) {
            return;
        }

        this.dialog.dismiss();
    }
}
