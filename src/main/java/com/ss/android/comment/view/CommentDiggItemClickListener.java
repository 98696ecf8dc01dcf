/*
 * Opens a user's profile when a digg row is clicked. The clicked position is looked up in the item
 * store returned by the activity's refresh helper. That row's bean supplies a user id, which goes
 * into a profile schema URL handed to SchemaRouter.
 */
package com.ss.android.comment.view;

import android.support.v7.widget.RecyclerView;

import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.comment.bean.DiggDataBean;
import com.ss.android.comment.diggitem.DiggDataItem;
import com.ss.android.feed.type.ViewTypes;

final class CommentDiggItemClickListener extends ItemEventListener {
    final CommentDiggActivity activity;

    CommentDiggItemClickListener(CommentDiggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int extra) {
        // Only rows of the DIGG_ITEM view type are handled; a click on any other row type has no
        // effect.
        if (holder.getItemViewType() == ViewTypes.DIGG_ITEM) {
            RecyclerItemStore itemStore = this.activity.refreshHelper.createAdapter();
            if (itemStore != null) {
                DiggDataItem diggDataItem = (DiggDataItem) itemStore.getItemAt(position);
                if (diggDataItem != null) {
                    DiggDataBean model = diggDataItem.getModel();
                    if (!(model == null || model.user_id == 0)) {
                        String valueOf = String.valueOf(model.user_id);
                        HttpUrlBuilder urlBuilder = new HttpUrlBuilder("sslocal://profile");
                        urlBuilder.addParam("uid", valueOf);
                        SchemaRouter.open(this.activity, urlBuilder.toString(), null, null);
                    }
                }
            }
        }
    }
}
