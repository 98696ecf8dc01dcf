/*
 * Turns a grid-option click into an item click. The index must be stored in mModel.mClickPosition
 * first, because performClick runs the item view's listener at once and that listener reads it.
 */
package com.ss.android.auto.i;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class OptionClickListener implements View.OnClickListener {

   final InquiryFiveAdapter adapter;
   final int optionIndex;
   final RecyclerView.ViewHolder holder;

    OptionClickListener(InquiryFiveAdapter adapter, int index, RecyclerView.ViewHolder holder) {
      this.adapter = adapter;
      this.optionIndex = index;
      this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.mModel.mClickPosition = optionIndex;
        holder.itemView.performClick();
    }
}
