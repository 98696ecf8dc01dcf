/*
 * Binds one fan-category tile showing a name, an icon and a fan count, and routes taps on the tile
 * to the item click listener. Every bind applies the optional fixed width and the background tint.
 * Only a bind with no payloads fills in the text, the icon and the click listener.
 */
package com.ss.android.globalcard.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FansCategorySingleModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class FansCategoryItem extends FeedItemAdapter<FansCategorySingleModel> {
    public FansCategoryItem(FansCategorySingleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Looks up and keeps the container, count, icon and name views for each bind.
     */
    public final class FansCategoryHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView fansCountView;
        SimpleDraweeView iconView;
        TextView nameView;


        public FansCategoryHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.aar);
            fansCountView = itemView.findViewById(R.id.aas);
            iconView = itemView.findViewById(R.id.aat);
            nameView = itemView.findViewById(R.id.ie);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l4;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FANS_CATEGORY;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new FansCategoryItem.FansCategoryHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (mModel == null || viewHolder == null || !(viewHolder instanceof FansCategoryHolder)) {
            return;
        }

        final FansCategoryHolder holder = (FansCategoryHolder) viewHolder;

        // Without a view and its context no resources can be reached, so the bind stops here.
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }

        // A non-zero itemWidth forces the container's width. Zero keeps the width from the layout.
        if (mModel.itemWidth != 0) {
            UiUtils.setSizeIfChanged(holder.container, mModel.itemWidth, -100);
        }

        // The container is tinted light grey only when app_name is non-empty and differs from
        // "d_car". Otherwise the background is left as it is.
        if (!TextUtils.isEmpty(mModel.app_name) && !TextUtils.equals(mModel.app_name, "d_car")) {
            int color = Color.parseColor("#F8F8F8");
            holder.container.setBackgroundColor(color);
        }


        // Each field is set only when it is non-empty, so an empty name, icon or count leaves
        // whatever the view already showed.
        if (payloads == null || payloads.isEmpty()) {
            if (!TextUtils.isEmpty(mModel.name)) {
                holder.nameView.setText(mModel.name);
            }

            if (!TextUtils.isEmpty(mModel.icon)) {
                // The icon is requested at 20dp square.
                GlobalCardModuleCallbacks.getDisplayCallback().displayImage(holder.iconView, mModel.icon, LayoutUtils.dpToPx(20.0F), LayoutUtils.dpToPx(20.0F));
            }

            if (!TextUtils.isEmpty(mModel.fans_count)) {
                // The raw fans_count string is passed through UiUtils.formatCountString before it
                // is shown.
                holder.fansCountView.setText(UiUtils.formatCountString(mModel.fans_count));
            }

            holder.itemView.setOnClickListener(getOnItemClickListener());
            return;
        }
    }
}
