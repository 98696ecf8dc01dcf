/*
 * Renders the hot-search feed card: a title, a hot-search text and image, and a FlowLayout filled
 * with one inflated chip per entry in the model's hotSearchInfoList. Taps on the text, the image
 * and the chips each set a sub-id (chips also set a sub-position) and then perform a click on
 * itemView, whose listener comes from getOnItemClickListener. createHolder attaches a visibility
 * listener that, each time the card becomes visible, logs an ad_hot_search_word event and an
 * ad-shown callback for every entry. A full bind also logs a layout-show event and the time spent
 * building the chips.
 */
package com.ss.android.globalcard.holder;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.FlowLayout;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.SearchHotSearchModel;
import com.ss.android.globalcard.util.DebouncedClickListener;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.view.VisibilityDetectableView;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

import java.util.List;

public final class SearchHotSearchCard extends FeedItemAdapter<SearchHotSearchModel> {

    /**
     * Set to mModel at the start of every bind, before any null check.
     */
    private SearchHotSearchModel currentModel;

    public SearchHotSearchCard(SearchHotSearchModel model) {
        // Always passes false as the auto-bind flag to the parent.
        super(model, false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mp;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        SearchHotViewHolder searchHotViewHolder = new SearchHotViewHolder(view);
        searchHotViewHolder.visibilityView.setOnVisibilityChangedListener(new VisibilityDetectableView.OnVisibilityChangedListener() {
            @Override
            public final void onVisibilityChanged(View changedView, boolean changedViewVisibility) {
                // Fires on each change to visible, so every appearance logs all entries again. A
                // change to hidden does nothing.
                if (changedViewVisibility && mModel != null) {
                    if (mModel.hotSearchInfoList != null && mModel.hotSearchInfoList.size() > 0) {
                        for (int i = 0; i < mModel.hotSearchInfoList.size(); i++) {
                            ArticleSearchModel.CarSeriesInfo carSeriesInfo = mModel.hotSearchInfoList.get(i);
                            ArrayMap<String, String> params = new ArrayMap<>();
                            // raw_spread_data supplies the ad fields, and is_ad is "1" only when
                            // it is non-null. rank is the zero-based index, so the third entry
                            // reports rank "2".
                            params.put("ad_id", AdStats.getAdId(carSeriesInfo.raw_spread_data));
                            params.put("log_extra", AdStats.getLogExtra(carSeriesInfo.raw_spread_data));
                            params.put("query_comment", carSeriesInfo.seriesName);
                            params.put("req_id", AdStats.getReqId(carSeriesInfo.raw_spread_data));
                            params.put("rank", String.valueOf(i));
                            params.put("is_ad", carSeriesInfo.raw_spread_data == null ? "0" : "1");
                            GlobalCardModuleCallbacks.getEventCallback().logEvent("ad_hot_search_word", null, "102331", params);
                            GlobalCardModuleCallbacks.getAppUtilsCallback().onAdShown(carSeriesInfo.raw_spread_data);
                        }
                    }
                }
            }
        });
        return searchHotViewHolder;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        currentModel = mModel;
        if (mModel == null || viewHolder == null) {
            return;
        }

        if (!(viewHolder instanceof SearchHotViewHolder)) {
            return;
        }

        SearchHotViewHolder holder = (SearchHotViewHolder) viewHolder;
        if (holder.itemView == null || holder.itemView.getContext() == null) {
            return;
        }

        // Payloads are not handled, so only a full bind updates the view.
        if (payloads == null || payloads.isEmpty()) {
            // When there are no hot-search entries, binding returns before any listener or text is
            // set.
            if (mModel != null && mModel.hotSearchInfoList == null || mModel.hotSearchInfoList.isEmpty()) {
                return;
            }

            // Taps on the text and on the image report their own view ids as the sub-id and leave
            // the sub-position unchanged.
            holder.hotSearchText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onSingleClick(View v) {
                    SearchHotSearchCard.this.setSubId(R.id.ab4);
                    holder.itemView.performClick();
                }
            });

            holder.imageView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void onSingleClick(View v) {
                    SearchHotSearchCard.this.setSubId(R.id.af3);
                    holder.itemView.performClick();
                }
            });

            // Every performClick in this card reaches the listener set on itemView.
            holder.itemView.setOnClickListener(getOnItemClickListener());
            if (!TextUtils.isEmpty(mModel.mHotSearchStr)) {
                holder.hotSearchTitle.setText(mModel.mHotSearchStr);
            }
            if (!TextUtils.isEmpty(mModel.mHotSearch)) {
                holder.hotSearchText.setText(mModel.mHotSearch);
            }

            // The parameter map is empty, so the event carries only its name.
            ArrayMap<String, String> luaMap = new ArrayMap<>();
            GlobalCardModuleCallbacks.getEventCallback().logEvent("search_hot_layout_show", null, null, luaMap);

            if (holder.flowLayout == null || holder.flowLayout.getContext() == null) {
                return;
            }

            // Clearing first stops chips from piling up when a recycled holder is bound again.
            holder.flowLayout.removeAllViews();
            // start is taken before inflation, so both logged durations cover the chip loop.
            long start = System.currentTimeMillis();

            LayoutInflater mInflater = LayoutInflater.from(holder.flowLayout.getContext());
            for (int i = 0; i < mModel.hotSearchInfoList.size(); i++) {
                final ArticleSearchModel.CarSeriesInfo carSeriesInfo = mModel.hotSearchInfoList.get(i);
                // Inflates with no parent, so the FlowLayout params created below supply the
                // chip's size.
                final View view = mInflater.inflate(R.layout.la, null);
                // If the inflated root is not a LinearLayout, binding stops here. Chips added so
                // far stay in place and the timing events are skipped.
                if (!(view instanceof LinearLayout)) {
                    return;
                }

                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layout = (LinearLayout) view;
                TextView textView = layout.findViewById(R.id.ab4);
                SimpleDraweeView simpleDraweeView = layout.findViewById(R.id.a1e);

                if (!TextUtils.isEmpty(carSeriesInfo.seriesName) && textView != null) {
                    textView.setText(carSeriesInfo.seriesName);
                }

                if (!TextUtils.isEmpty(carSeriesInfo.icon) && simpleDraweeView != null) {
                    // Icons are requested at 16dp square. An entry with no icon hides its image
                    // view, so its chip shows only text.
                    ImageLoader.loadImage(simpleDraweeView, carSeriesInfo.icon, (int) UiUtils.dpToPx(holder.itemView.getContext(), 16.f), (int) UiUtils.dpToPx(holder.itemView.getContext(), 16.f), true, R.id.a1e);
                    UiUtils.setVisibilityIfChanged(simpleDraweeView, View.VISIBLE);
                } else {
                    UiUtils.setVisibilityIfChanged(simpleDraweeView, View.GONE);
                }

                // Each chip gets its own listener, which captures its index i as the sub-position.
                layout.setOnClickListener(new SearchHotItemClickListener(this, i, holder));
                holder.flowLayout.addView(layout, layoutParams);
                holder.itemView.setOnClickListener(getOnItemClickListener());
            }

            // spend and duration both measure from start, but duration is read after the log call,
            // so it can be slightly larger than spend.
            long spend = System.currentTimeMillis() - start;
            Logger2.info("xml inflate time:" + spend);
            long cur = System.currentTimeMillis();
            long duration = cur - start;
            luaMap = new ArrayMap<>();
            luaMap.put("duration", String.valueOf(duration));
            GlobalCardModuleCallbacks.getEventCallback().logEvent("lua_search_hot_xml_render_time", null, null, luaMap);
        }

    }

    @Override
    public final int getViewType() {
        return ViewTypes.SEARCH_HOT_SEARCH;
    }


    /**
     * Views are found by id. hotSearchText shares its id R.id.ab4 with each chip's text view, and
     * the same id is the sub-id reported for taps on the hot-search text.
     */
    public final class SearchHotViewHolder extends RecyclerView.ViewHolder {
        public VisibilityDetectableView visibilityView;
        public ImageView imageView;
        public TextView hotSearchText;
        public FlowLayout flowLayout;
        public TextView hotSearchTitle;

        public SearchHotViewHolder(View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.af5);
            visibilityView = itemView.findViewById(R.id.af4);
            imageView = itemView.findViewById(R.id.af3);
            hotSearchText = itemView.findViewById(R.id.ab4);
            hotSearchTitle = itemView.findViewById(R.id.af2);
        }
    }
}
