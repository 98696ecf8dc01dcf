/*
 * Renders a car series card with a cover image, a name, an ask-price view and a price area whose
 * layout depends on the series' percent_describe_ab value. bindView reads every field from
 * mModel.seriesItem. A value of zero shows the price with a badge and an optional struck-through
 * original price. Any other value shows a grey label and, when a percent is present, that percent
 * in orange after a divider. The payload list is ignored, so every bind rewrites the views, and
 * the ask-price view and the whole row forward taps to the same item listener.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarSeriesItemModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class CarSeriesItem extends SimpleItem<CarSeriesItemModel> {
    public CarSeriesItem(CarSeriesItemModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SERIES;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.oy;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarSeriesItemViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        if (baseViewHolder == null)
            return;
        // Every field below comes from seriesItem, so a null one skips binding and the recycled
        // views keep their previous content.
        if (mModel == null || mModel.seriesItem == null)
            return;
        final CarSeriesItemViewHolder viewHolder = (CarSeriesItemViewHolder) baseViewHolder;
        // The cover is requested at 105 by 70 dp converted to pixels, and only when both the
        // container and cover views exist in the inflated layout.
        if (viewHolder.seriesContainer != null && viewHolder.seriesCover != null) {
            FrescoUtils.loadImage(viewHolder.seriesCover, mModel.seriesItem.cover,
                    LayoutUtils.dpToPx(105.0F), LayoutUtils.dpToPx(70.0F));
        }
        viewHolder.seriesName.setText(mModel.seriesItem.name);
        // An empty ask_price_content leaves the view's current text, which on a recycled holder
        // can be the previous series' text.
        if (!TextUtils.isEmpty(mModel.seriesItem.ask_price_content)) {
            viewHolder.askPriceText.setText(mModel.seriesItem.ask_price_content);
        }
        // Both branches set the price text's margins, badge visibility, size and colour, because a
        // reused holder may have been bound last in the other mode.
        if (mModel.seriesItem.percent_describe_ab == 0) {
            UiUtils.setMarginsIfChanged(viewHolder.priceText, -3, -3,
                    LayoutUtils.dpToPx(4.0F), -3);
            UiUtils.setVisibilityIfChanged(viewHolder.priceBadge, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(viewHolder.priceDivider, View.GONE);
            viewHolder.priceText.setTextSize(14);
            viewHolder.priceText.setTextColor(0xFFFF7600);
            viewHolder.priceText.setText(mModel.seriesItem.price);
            if (StringUtils2.isEmpty(mModel.seriesItem.original_price)) {
                viewHolder.originalPriceText.setVisibility(View.GONE);
            } else {
                viewHolder.originalPriceText.setText(mModel.seriesItem.original_price);
                viewHolder.originalPriceText.setTextSize(12);
                viewHolder.originalPriceText.setTextColor(0xFF999999);//0x999999 and alpha 0xff;
                viewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
            }
        } else {
            UiUtils.setMarginsIfChanged(viewHolder.priceText, -3, -3, 0, -3);
            UiUtils.setVisibilityIfChanged(viewHolder.priceBadge, View.GONE);
            viewHolder.priceText.setTextSize(14);
            viewHolder.priceText.setTextColor(0xFF999999);
            // With no percent, only the grey label shows, and the percent view and divider are
            // hidden. Mode 1 gets one wording, and any other non-zero mode, e.g. 2, gets the
            // shorter one.
            if (StringUtils2.isEmpty(mModel.seriesItem.percent)) {
                UiUtils.setVisibilityIfChanged(viewHolder.originalPriceText, View.GONE);
                viewHolder.priceText.setText(mModel.seriesItem.percent_describe_ab == 1 ? "报价暂无优惠" : "暂无优惠");
                UiUtils.setVisibilityIfChanged(viewHolder.priceDivider, View.GONE);
            } else {
                // With a percent, e.g. mode 1 and percent "8%", the grey label is followed by the
                // divider and then "8%" in orange at 14sp in the original-price view.
                UiUtils.setVisibilityIfChanged(viewHolder.priceDivider, View.VISIBLE);
                viewHolder.priceText.setText(mModel.seriesItem.percent_describe_ab == 1 ? "最低报价" : "最高");
                viewHolder.originalPriceText.setText(mModel.seriesItem.percent);
                viewHolder.originalPriceText.setTextSize(14);
                viewHolder.originalPriceText.setTextColor(0xFFFF7600);
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
            }
        }

        // Both listeners are reassigned on each bind so a recycled holder forwards taps for the
        // current item.
        viewHolder.askPriceText.setOnClickListener(getOnItemClickListener());
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    public static final class CarSeriesItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout seriesContainer;
        public SimpleDraweeView seriesCover;
        public TextView seriesName;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView askPriceText;
        public View priceBadge;
        public View priceDivider;

        public CarSeriesItemViewHolder(View itemView) {
            super(itemView);
            seriesContainer = (LinearLayout) itemView.findViewById(R.id.ajw);
            seriesCover = (SimpleDraweeView) itemView.findViewById(R.id.ajx);
            seriesName = (TextView) itemView.findViewById(R.id.ajy);
            priceText = (TextView) itemView.findViewById(R.id.ak0);
            originalPriceText = (TextView) itemView.findViewById(R.id.ak1);
            askPriceText = (TextView) itemView.findViewById(R.id.rp);
            priceBadge = itemView.findViewById(R.id.ajz);
            priceDivider = itemView.findViewById(R.id.ak2);
        }
    }
}
