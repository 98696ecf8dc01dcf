/*
 * Handles a tap on one hot-search chip: it stores the chip's index and the flow layout's id
 * R.id.af5 on the card as sub-position and sub-id, then clicks the card's item view so the card's
 * item listener handles the tap.
 */
package com.ss.android.globalcard.holder;

import android.view.View;

import com.ss.android.autoprice.R;

final class SearchHotItemClickListener implements View.OnClickListener {
    final SearchHotSearchCard card;
    final int position;
    final SearchHotSearchCard.SearchHotViewHolder holder;

    SearchHotItemClickListener(SearchHotSearchCard card, int position, SearchHotSearchCard.SearchHotViewHolder holder) {
        this.card = card;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        card.setSubPos(position);
        card.setSubId(R.id.af5);
        holder.itemView.performClick();
    }
}
