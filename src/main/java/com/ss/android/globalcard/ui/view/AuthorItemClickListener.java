/*
 * Handles a debounced tap on an author row. When the bound position still indexes the view's
 * author list, it saves that author's last update time, records it in the view's in-memory
 * lastUpdateTimes map and redraws the row. It then forwards the tap to the view's item listener,
 * if one is set. The forward happens even when the position is out of range or the entry is null.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.globalcard.bean.AuthorListBean;
import com.ss.android.globalcard.util.DebouncedClickListener;

final class AuthorItemClickListener extends DebouncedClickListener {
    final AuthorListView.AuthorAdapter owner;
    final int position;
    final RecyclerView.ViewHolder holder;

    AuthorItemClickListener(AuthorListView.AuthorAdapter authorAdapter, int position, RecyclerView.ViewHolder viewHolder) {
        this.owner = authorAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override // com.ss.android.globalcard.util.DebouncedClickListener
    public final void onSingleClick(View view) {
        // The position was captured at bind time, so the list may have shrunk since. Comparing it
        // with safeSize's count keeps get from reading past the end.
        if (this.position < this.owner.safeSize(this.owner.listView.authors)) {
            AuthorListBean authorListBean = (AuthorListBean) this.owner.listView.authors.get(this.position);
            if (authorListBean != null) {
                this.owner.listView.postAuthorUpdate(authorListBean);
                // The map is written before notifyItemChanged, so the row is redrawn only after it
                // holds the new time.
                this.owner.listView.lastUpdateTimes.put(authorListBean.user_id, authorListBean.last_update_time);
                this.owner.notifyItemChanged(this.position);
            }
        }
        if (this.owner.listView.onItemClickListener != null) {
            this.owner.listView.onItemClickListener.onItemClick(this.holder, this.position, view.getId());
        }
    }
}
