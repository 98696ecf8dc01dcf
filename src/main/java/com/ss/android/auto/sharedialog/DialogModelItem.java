/*
 * Binds one DialogModel into a recycler row. It shows either the plain icon view or the vector
 * icon container, sets the title, sizes the row by whether it is last, and attaches the adapter's
 * click listener. The pixel sizes are computed when each item is constructed, so LayoutUtils.init
 * must have run first.
 */
package com.ss.android.auto.sharedialog;

import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class DialogModelItem extends SimpleItem<DialogModel> {
    /**
     * Applied as the row width, not as a margin: 100 dp, which is 200 px at density 2.0.
     */
    private int lastTopMargin = LayoutUtils.dpToPx(100.0F);

    /**
     * Width for every row but the last: 80 dp, which is 160 px at density 2.0.
     */
    private int topMargin = LayoutUtils.dpToPx(80.0F);

    /**
     * Left margin for every row, and also the right margin on the last row.
     */
    private int sideMargin = LayoutUtils.dpToPx(20.0F);

    public DialogModelItem(final DialogModel model, final boolean hasMore) {
        super(model, hasMore);
    }

    protected final RecyclerView.ViewHolder createHolder(final View view) {
        return new ItemViewHolder(view);
    }

    protected final void bindView(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // With no model the holder is left as it was, so a recycled view keeps its previous
        // content.
        if (mModel != null) {
            if (((DialogModel) mModel).mIconId > 0) {
                // Plain icons are set as the view background. Vector icons go through
                // AppCompatResources, which can inflate vector drawables on older API levels, and
                // are mutated so the wrapped drawable gets its own state instead of the shared
                // one.
                if (!((DialogModel) mModel).isSvgIcon) {
                    itemHolder.svgContainer.setVisibility(View.GONE);
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                    itemHolder.iconView.setBackgroundResource(((DialogModel) mModel).mIconId);
                } else {
                    itemHolder.svgContainer.setVisibility(View.VISIBLE);
                    itemHolder.iconView.setVisibility(View.GONE);
                    Drawable drawable = AppCompatResources.getDrawable(itemHolder.svgIconView.getContext(), ((DialogModel) mModel).mIconId);
                    if (drawable == null) {
                        itemHolder.svgIconView.setImageDrawable(null);
                        return;
                    }

                    Drawable compatDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
                    itemHolder.svgIconView.setImageDrawable(compatDrawable);
                }
            }

            // A zero text id leaves the title as the layout or an earlier binding set it.
            if (((DialogModel) mModel).mTextId > 0) {
                itemHolder.titleView.setText(((DialogModel) mModel).mTextId);
            }

            // The last row gets the wider width and a right margin. Passing -100 keeps the height,
            // and the top and bottom margins are set to 0.
            if (isLast()) {
                LayoutUtils.setLayoutSize(holder.itemView, lastTopMargin, -100);
                LayoutUtils.setMargins(holder.itemView, sideMargin, 0, sideMargin, 0);
            } else {
                LayoutUtils.setLayoutSize(holder.itemView, topMargin, -100);
                LayoutUtils.setMargins(holder.itemView, sideMargin, 0, 0, 0);
            }

            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    protected final int getLayoutId() {
        return R.layout.p8;
    }

    public final int getViewType() {
        return 1010;
    }

    /**
     * Looks up the row's views once per inflated view so that binding does not search again.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView svgIconView;
        public LinearLayout svgContainer;

        public ItemViewHolder(final View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.g1);
            svgIconView = (ImageView) view.findViewById(R.id.aku);
            svgContainer = (LinearLayout) view.findViewById(R.id.akt);
            titleView = (TextView) view.findViewById(R.id.bo);
        }
    }
}
