/*
 * Binds a featured-section card made of a title, an optional "more" link, a nested list of
 * sections and one of two header bars. Each bind reports a show event and then shows or hides each
 * part based on the model. The card's "motor_car_bigcast" category changes the title size and
 * which bar appears. Taps on the link go to the item click listener, and taps on list rows go
 * through FeaturedSectionClickListener, which records the row position before forwarding.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.FeaturedSectionCardContentBean;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeaturedSectionModel;
import com.ss.android.globalcard.ui.view.FeaturedSectionListView;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class FeaturedSectionItem extends FeedItemAdapter<FeaturedSectionModel> {

    public FeaturedSectionItem(FeaturedSectionModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Keeps the card's views. bigcastBar and normalBar are toggled so that only one of them is
     * visible at a time.
     */
    public final class FeaturedSectionHolder extends RecyclerView.ViewHolder {

        private View bigcastBar;

        private View normalBar;
        private TextView titleView;
        private TextView moreView;
        FeaturedSectionListView listView;

        public FeaturedSectionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.hx);
            moreView = itemView.findViewById(R.id.aau);
            listView = itemView.findViewById(R.id.aav);
            bigcastBar = itemView.findViewById(R.id.t3);
            normalBar = itemView.findViewById(R.id.abh);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.l5;
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEATURED_SECTION;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new FeaturedSectionItem.FeaturedSectionHolder(itemView);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (!(viewHolder instanceof FeaturedSectionHolder) || mModel == null) {
            return;
        }

        final FeaturedSectionHolder holder = (FeaturedSectionHolder) viewHolder;
        // reportShowEvent runs on every bind, including rebinds of the same model.
        mModel.reportShowEvent();

        String title = mModel.title;
        // TextView.setTextSize(float) uses sp, so the bigcast category gets an 18sp title and
        // every other category gets 16sp.
        if ("motor_car_bigcast".equals(mModel.getCategoryName())) {
            holder.titleView.setTextSize(18);
        } else {
            holder.titleView.setTextSize(16);
        }
        if (TextUtils.isEmpty(title)) {
            UiUtils.setVisibilityIfChanged(holder.titleView, View.GONE);
        } else {
            holder.titleView.setText(title);
            UiUtils.setVisibilityIfChanged(holder.titleView, View.VISIBLE);
        }

        FeaturedSectionModel.ShowMore more = mModel.show_more;

        // The link appears only when show_more exists and has both a title and a url.
        if (more == null || TextUtils.isEmpty(more.title) || TextUtils.isEmpty(more.url)) {
            UiUtils.setVisibilityIfChanged(holder.moreView, View.GONE);
        } else {
            holder.moreView.setText(more.title);
            UiUtils.setVisibilityIfChanged(holder.moreView, View.VISIBLE);
        }

        FeaturedSectionCardContentBean card_content = mModel.card_content;
        if (card_content == null) {
            UiUtils.setVisibilityIfChanged(holder.listView, View.GONE);
        } else {
            // The list is given its new sections first and then told the data changed, so it
            // redraws with this model's content.
            holder.listView.setModels(card_content.sections);
            holder.listView.notifyDataChanged();
            UiUtils.setVisibilityIfChanged(holder.listView, View.VISIBLE);
        }
        if (mModel != null) {
            // A bigcast card shows bigcastBar and hides normalBar. Every other card does the
            // reverse.
            if ("motor_car_bigcast".equals(mModel.getCategoryName())) {
                UiUtils.setVisibilityIfChanged(holder.normalBar, View.GONE);
                UiUtils.setVisibilityIfChanged(holder.bigcastBar, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(holder.normalBar, View.VISIBLE);
                UiUtils.setVisibilityIfChanged(holder.bigcastBar, View.GONE);
            }
        }

        // The item click listener is attached to the link only when the link is visible.
        if (UiUtils.isVisible(holder.moreView)) {
            holder.moreView.setOnClickListener(getOnItemClickListener());
        }

        // A new forwarding listener is created on each bind so it refers to this item and this
        // holder.
        holder.listView.setOnItemClickListener(new FeaturedSectionClickListener(this, holder));
    }
}
