/*
 * Sets horizontal gaps for items of the owner's bottom collection list. The first item gets 15dp
 * on the left and the spacing on the right, middle items get the spacing on the right, and the
 * last item gets 15dp on the right.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class VideoSpacingDecoration extends RecyclerView.ItemDecoration {
    final int spacing;
    final Activity activity;
    final VideoDetailView owner;

    VideoSpacingDecoration(VideoDetailView owner, int spacing, Activity activity) {
        this.owner = owner;
        this.spacing = spacing;
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A position of -1, which a view no longer in the adapter can report, leaves the zero
        // offsets from the superclass.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = this.owner.bottomCollectionRecycler.getAdapter();
        if (adapter != null && position >= 0) {
            // A single item takes this first branch, so its right offset is the spacing, not 15dp.
            if (position == 0) {
                outRect.right = this.spacing;
                outRect.left = (int) ViewUtils.dpToPx(this.activity, 15.0f);
            } else if (position == adapter.getItemCount() - 1) {
                outRect.right = (int) ViewUtils.dpToPx(this.activity, 15.0f);
            } else {
                outRect.right = this.spacing;
            }
        }
    }
}
