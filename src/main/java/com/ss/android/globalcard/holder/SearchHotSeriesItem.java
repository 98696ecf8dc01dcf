/*
 * Feed row listing hot car series as chips in a flow layout under an optional heading. Each full
 * bind clears the flow layout and inflates one chip per series, with its name and a 16 dp icon.
 * Each chip gets a SeriesItemClickListener. That listener records the chip's index on this item
 * and then clicks the row, so the row's own click listener handles it.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.FlowLayout;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.SearchHotCarSeriesModel;
import com.ss.android.globalcard.util.ImageLoader;

import java.util.List;

public final class SearchHotSeriesItem extends FeedItemAdapter<SearchHotCarSeriesModel> {

    public SearchHotSeriesItem(SearchHotCarSeriesModel model, boolean isLast) {
        super(model, isLast);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mo;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new SearchHotSeriesHolder(itemView);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.SEARCH_HOT_SERIES;
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder viewHolder, int position, List list) {
        // These guards return before anything changes, so a null model, a foreign holder, a
        // partial update or an empty series list leaves the row's previous views in place.
        if (mModel == null || viewHolder == null ||
                !(viewHolder instanceof SearchHotSeriesHolder)) {
            return;
        }
        final SearchHotSeriesHolder holder = (SearchHotSeriesHolder) viewHolder;
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            return;
        }
        if (mModel.suggestCarSeriesInfoList == null || mModel.suggestCarSeriesInfoList.isEmpty()) {
            return;
        }

        // An empty heading leaves the text from any earlier bind in place.
        if (!TextUtils.isEmpty(mModel.mHotSeries)) {
            holder.titleView.setText(mModel.mHotSeries);
        }

        if (holder.seriesContainer == null || holder.seriesContainer.getContext() == null) {
            return;
        }
        // Chips are rebuilt from scratch on each bind, so a reused holder does not keep another
        // item's chips.
        holder.seriesContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(holder.seriesContainer.getContext());

        for (int i = 0; i < mModel.suggestCarSeriesInfoList.size(); i++) {
            final ArticleSearchModel.CarSeriesInfo seriesInfo = mModel.suggestCarSeriesInfoList.get(i);
            // Chips are inflated without a parent and get FlowLayout params when added. If an
            // inflated root is not a LinearLayout, the loop stops and no later series are shown.
            final View view = inflater.inflate(R.layout.la, null);
            if (!(view instanceof LinearLayout)) {
                break;
            }

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            final LinearLayout contentView = (LinearLayout) view;
            final TextView seriesNameTV = (TextView) contentView.findViewById(R.id.ab4);
            final SimpleDraweeView seriesIcon = (SimpleDraweeView) contentView.findViewById(R.id.a1e);
            // A missing name or child view leaves that part as inflated. An icon is loaded at 16
            // dp square and shown, otherwise it is hidden.
            if (!TextUtils.isEmpty(seriesInfo.seriesName) && seriesNameTV != null) {
                seriesNameTV.setText(seriesInfo.seriesName);
            }
            if (!TextUtils.isEmpty(seriesInfo.icon) && seriesIcon != null) {
                ImageLoader.loadImage(seriesIcon, seriesInfo.icon, (int) UiUtils.dpToPx(holder.itemView.getContext(), 16), (int) UiUtils.dpToPx(holder.itemView.getContext(), 16), true, R.id.a1e);
                UiUtils.setVisibilityIfChanged(seriesIcon, View.VISIBLE);
            } else {
                UiUtils.setVisibilityIfChanged(seriesIcon, View.GONE);
            }
            // The listener keeps the loop index i, which is the chip's position in
            // suggestCarSeriesInfoList.
            contentView.setOnClickListener(new SeriesItemClickListener(this, seriesInfo, i, holder));
            holder.seriesContainer.addView(view, layoutParams);
            // This is set inside the loop, so the row gets its click listener only once at least
            // one chip has been added.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    public final class SearchHotSeriesHolder extends RecyclerView.ViewHolder {
        public FlowLayout seriesContainer;
        public TextView titleView;

        public SearchHotSeriesHolder(View itemView) {
            super(itemView);
            seriesContainer = (FlowLayout) itemView.findViewById(R.id.af1);
            titleView = (TextView) itemView.findViewById(R.id.af0);
        }

    }
}
