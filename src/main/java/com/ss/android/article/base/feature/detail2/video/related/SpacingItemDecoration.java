/*
 * Sets the horizontal gaps between items of the owner's related-items RecyclerView. The first item
 * gets 15dp on its left and the given spacing on its right, the last item gets 15dp on its right,
 * and every other item gets the spacing on its right.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

  final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final VideoDetailView host;
    final int spacing;
    final Context context;

    SpacingItemDecoration(VideoDetailView host, int spacing, Context context) {
      this.host = host;
      this.spacing = spacing;
      this.context = context;
    }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int position = parent.getChildAdapterPosition(view);
      RecyclerView.Adapter adapter = host.relatedRecycler.getAdapter();
      // With no adapter, or with NO_POSITION (-1) for a view being removed, the offsets stay as
      // super set them.
      if (adapter == null || position < 0) {
        return;
      }
      // First item
      if (position == 0) {
        outRect.right = spacing;
        outRect.left = (int) ViewUtils.dpToPx(context, 15.0F);
      } else if (position == adapter.getItemCount() - 1) {
        outRect.right = (int) ViewUtils.dpToPx(context, 15.0F);
      } else {
        outRect.right = spacing;
      }
    }
  }
