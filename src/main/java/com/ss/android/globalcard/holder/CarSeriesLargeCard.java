/*
 * Feed card for one car series in the large style: series name, a cover image loaded at a fixed
 * size, and an optional red dot, all taken from the model's carListBean. A tap anywhere on the
 * item goes to the card's item click listener. It mirrors CarSeriesSmallCard except for the cover
 * size, layout, view type and the helper used for the red dot.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.CarSeriesCardModel;

import java.util.List;

public final class CarSeriesLargeCard extends FeedItemAdapter<CarSeriesCardModel> {
    /**
     * Cover request size in pixels, converted once at class load from 88 x 59 dp with the adaptive
     * dp conversion.
     */
    private static final int coverWidth = LayoutUtils.dpToPxAdaptive(88.0f);
    private static final int coverHeight = LayoutUtils.dpToPxAdaptive(59.0f);

    public CarSeriesLargeCard(CarSeriesCardModel model, boolean isChaos) {
        super(model, isChaos);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CarSeriesLargeCardHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The holder is cast before any null check.
        CarSeriesLargeCardHolder holder = (CarSeriesLargeCardHolder) viewHolder;
        // Partial updates (non-empty payloads) skip all binding.
        if(null == payloads || payloads.isEmpty()) {
            // Without a model or carListBean nothing is bound, including the click listener.
            if (null != mModel && null != mModel.carListBean) {
                holder.seriesNameView.setText(mModel.carListBean.series_name);
                // No image request is made when white_cover is null or empty.
                if (!TextUtils.isEmpty(mModel.carListBean.white_cover)) {
                    GlobalCardModuleCallbacks.getDraweeCallback()
                            .loadUrlSized(holder.coverView, mModel.carListBean.white_cover, coverWidth,
                                    coverHeight);
                }
                holder.itemView.setOnClickListener(getOnItemClickListener());
                // The red dot is shown only when isShowRedDot is true; GONE otherwise so it takes
                // no layout space.
                ViewUtils.setViewVisibility(holder.redDotView, mModel.isShowRedDot ? View.VISIBLE :
                        View.GONE);
            }
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.CAR_SERIES_LARGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q7;
    }

    /**
     * Non-static inner class, unlike the CarSeriesAdd holders; its view ids match the small card's
     * holder.
     */
    public final class CarSeriesLargeCardHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverView;
        TextView seriesNameView;
        View redDotView;

        public CarSeriesLargeCardHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.aoo);
            seriesNameView = view.findViewById(R.id.mb);
            redDotView = view.findViewById(R.id.aop);
        }
    }
}
