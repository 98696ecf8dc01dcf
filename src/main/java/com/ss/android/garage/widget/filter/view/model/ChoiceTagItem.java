/*
 * Recycler row for a ChoiceTag: it inflates a fixed layout, keeps the text and icon views in
 * ChoiceTagViewHolder, and on bind shows the tag text and routes icon clicks to the item's click
 * listener. Every instance reports view type 0.
 */
package com.ss.android.garage.widget.filter.view.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class ChoiceTagItem extends SimpleItem<ChoiceTag> {
    public ChoiceTagItem(ChoiceTag tag, boolean isShowDivider) {
        super(tag, isShowDivider);
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ChoiceTagViewHolder(view);
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected void bindView(RecyclerView.ViewHolder holder, int position, List list) {
        ChoiceTagViewHolder tag_holder = (ChoiceTagViewHolder)holder;
        // A null model skips binding, so a recycled row keeps its earlier text and listener.
        if(this.mModel != null) {
            tag_holder.text.setText(this.mModel.text);
            // Only the icon gets the click listener, not the whole row.
            tag_holder.icon.setOnClickListener(this.getOnItemClickListener());
        }
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected int getLayoutId() {
        return R.layout.iq;
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    public int getViewType() {
        // All tag items share one type, so any recycled tag row can be rebound by any of them.
        return 0;
    }

    public static final class ChoiceTagViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView icon;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public ChoiceTagViewHolder(View view) {
            super(view);
            this.text = ((TextView)view.findViewById(R.id.su));
            this.icon = ((ImageView)view.findViewById(R.id.a6o));
        }
    }
}
