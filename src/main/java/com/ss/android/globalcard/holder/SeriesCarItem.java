/*
 * Adapter item for one recommended car series tile. Every bind, with or without payloads, loads
 * the series cover at 74×50dp, writes the series name and price, and routes taps to
 * getOnItemClickListener(). Binding needs a model with a non-null SeriesListBean; otherwise it
 * returns and the holder keeps what it showed before.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.SeriesListBean;
import com.ss.android.globalcard.simplemodel.FeedEachRecommendCarModel;

import java.util.List;

public final class SeriesCarItem extends SimpleItem<FeedEachRecommendCarModel> {

    public SeriesCarItem(FeedEachRecommendCarModel model, boolean isForum) {
        super(model, isForum);
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_EACH_RECOMMEND_CAR;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View itemView) {
        return new SeriesCarViewHolder(itemView);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pz;
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        if (holder == null || mModel == null || mModel.mSeriesListBean == null) {
            return;
        }
        // The cast assumes the holder came from createHolder; unlike the hot-topic items, there is
        // no instanceof check here.
        SeriesCarViewHolder viewHolder = (SeriesCarViewHolder) holder;
        SeriesListBean seriesListBean = mModel.mSeriesListBean;
        // The cover goes through the module's display callback, with a requested size of 74 by
        // 50dp converted to pixels.
        GlobalCardModuleCallbacks.getDisplayCallback().displayImage(viewHolder.coverView, seriesListBean.cover, LayoutUtils.dpToPx(74.f), LayoutUtils.dpToPx(50.f));
        viewHolder.nameView.setText(seriesListBean.name);
        viewHolder.priceView.setText(seriesListBean.price);
        // The listener is reattached on every bind, whether or not payloads are present.
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Static nested holder, so it keeps no reference to an item. Its four views are looked up once
     * when it is created.
     */
    public static final class SeriesCarViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public SimpleDraweeView coverView;
        public TextView nameView;
        public TextView priceView;

        public SeriesCarViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.ao8);
            coverView = (SimpleDraweeView) itemView.findViewById(R.id.a46);
            nameView = (TextView) itemView.findViewById(R.id.a47);
            priceView = (TextView) itemView.findViewById(R.id.lu);
        }
    }
}
