/*
 * Feed adapter item for the drivers select-all card. It supplies its own bare view holder, view
 * type and layout. On bind it makes the whole row clickable through DriversSelectAllClickListener,
 * which reads this item's model when tapped.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cell.thread.FeedTextAdapter;
import com.ss.android.globalcard.simplemodel.DriversSelectAllModel;

import java.util.List;

public final class DriversSelectAllItem extends FeedTextAdapter<DriversSelectAllModel> {

    /**
     * Holds no view references; the click listener needs only its itemView, to get a context.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public DriversSelectAllItem(DriversSelectAllModel model, boolean isPreRequest) {
        super(model, isPreRequest);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new Holder(view);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.DRIVERS_SELECT_ALL;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        super.bindView(viewHolder, position, payloads);
        if (viewHolder == null || this.mModel == null || !(viewHolder instanceof Holder)) {
            return;
        }
        Holder holder = (Holder) viewHolder;
        // A fresh listener is attached on every bind and replaces the previous one, so a recycled
        // row always points at the item bound last.
        holder.itemView.setOnClickListener(new DriversSelectAllClickListener(this, holder));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l1;
    }
}
