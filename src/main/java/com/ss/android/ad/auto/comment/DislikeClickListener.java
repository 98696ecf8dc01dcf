/*
 * Removes a dismissed ad comment from the list and reports the dislike. On click it takes the
 * model from the row tag and finds the owning RecyclerView's SimpleRecyclerAdapter. It then
 * removes the item from the adapter's RecyclerItemStore and pushes the store back, and finally
 * tells AdStats and the model about the dislike.
 */
package com.ss.android.ad.auto.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.reflect.Reflect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class DislikeClickListener implements View.OnClickListener {
    private final AdCommentItem item;
    private final AdCommentItem.CommentViewHolder holder;

    @Override
    public final void onClick(View view) {
		AdCommentItem.CommentViewHolder viewHolder = this.holder;
        if (viewHolder.itemView.getTag() instanceof AdArticleCommentModel) {
            AdArticleCommentModel model = (AdArticleCommentModel) viewHolder.itemView.getTag();
            SimpleRecyclerAdapter adapter = null;

            // A failure while finding the adapter or removing the row is caught and printed. The
            // dislike is still reported afterwards, even if the row stays in the list.
            try {
                // The owning RecyclerView is only reachable through the holder's private field
                RecyclerView recyclerView = (RecyclerView) Reflect.on(viewHolder)
                        .field("mOwnerRecyclerView", new Class[]{RecyclerView.class}).get();
                if (recyclerView != null && recyclerView.getAdapter() instanceof SimpleRecyclerAdapter) {
                    adapter = (SimpleRecyclerAdapter) recyclerView.getAdapter();
                }

                if (adapter != null) {
                    // The adapter position counts header rows and the store's item index does not,
                    // hence the header offset. For example, position 5 with 2 headers removes item
                    // 3.
                    int pos = viewHolder.getAdapterPosition();
                    RecyclerItemStore itemStore = adapter.getDataSource();
                    if (itemStore != null && !CollectionUtils.isEmpty(itemStore.getItems())) {
                        itemStore.removeItemAt(pos - itemStore.getHeaderCount());
                        // updateDataSource hands the changed store back so that the adapter can
                        // refresh its rows.
                        adapter.updateDataSource(itemStore);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            AdStats.dislikeAd(model.raw_spread_data);
            model.reportAdDislikeClick();
        }
    }

    DislikeClickListener(AdCommentItem item, AdCommentItem.CommentViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }
}
