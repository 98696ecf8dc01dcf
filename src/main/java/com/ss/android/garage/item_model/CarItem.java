/*
 * Binds one car series row: picture, name with an optional video icon, promotion tag, status
 * badge, inquiry button, business-status label and price lines. bindView walks these top to
 * bottom, then initDealerPriceV0 and setSummaryViewText fill the prices. Showing the promotion tag
 * calls the model's reportPromotionShowEvent. Most optional views have their visibility reset on
 * every bind because holders are recycled.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class CarItem extends SimpleItem<CarModel> {
    /**
     * Both sizes are computed once, when the item is constructed.
     */
    private final int dp100 = LayoutUtils.dpToPx(100);
    private final int dp67 = LayoutUtils.dpToPx(67);

    @Override
    protected RecyclerView.ViewHolder createHolder(View root) {
        return new ViewHolder(root);
    }

    public CarItem(CarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    /**
     * Appends two spaces to the trimmed title and puts the icon span over the last one, so one
     * space separates the text from the icon. A null title throws on trim.
     */
    private void addIcon(TextView tv, String title, int iconResId) {
        Resources res = tv.getContext().getResources();
        Drawable icon = res.getDrawable(iconResId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        PaddedDrawableSpan span = new PaddedDrawableSpan(icon);
        SpannableString spannable = new SpannableString(title.trim() + "  ");
        if (spannable.length() >= 2) {
            spannable.setSpan(span, spannable.length() - 1, spannable.length(), 1);
        }
        tv.setText(spannable);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Context context = viewHolder.titleView.getContext();
        if (mModel == null) {
            return;
        }
        // With an empty image_url, the icon view keeps its previous size and image.
        if (!TextUtils.isEmpty(mModel.image_url)) {

            // Both branches use a 100x67dp image. Only price_ui_ab_v1 values 1 and 2 also set
            // llContainer's left margin to 0, with the other sides passed as -3.
            if (mModel.price_ui_ab_v1 == 1 || mModel.price_ui_ab_v1 == 2) {
                ViewGroup.LayoutParams layoutParams = viewHolder.iconView.getLayoutParams();
                layoutParams.width = dp100;
                layoutParams.height = dp67;
                viewHolder.iconView.setLayoutParams(layoutParams);
                FrescoUtils.loadImage(viewHolder.iconView, mModel.image_url,
                    dp100, dp67);
                ViewUtils.setMargins(viewHolder.llContainer, 0, -3, -3, -3);
            } else {
                ViewGroup.LayoutParams layoutParams = viewHolder.iconView.getLayoutParams();
                layoutParams.width = dp100;
                layoutParams.height = dp67;
                viewHolder.iconView.setLayoutParams(layoutParams);
                FrescoUtils.loadImage(viewHolder.iconView, mModel.image_url,
                    dp100, dp67);
            }
        }

        if (mModel.hasVideo()) {
            addIcon(viewHolder.titleView, mModel.series_name, R.drawable.acq);
        } else {
            viewHolder.titleView.setText(mModel.series_name);
        }

        // The event is reported at most once per model, because reportPromotionShowEvent checks
        // and sets isShowed.
        if (mModel.discount_tag != null && !TextUtils.isEmpty(mModel.discount_tag.text)) {
            viewHolder.mTvPromotion.setVisibility(View.VISIBLE);
            viewHolder.mTvPromotion.setText(mModel.discount_tag.text);
            mModel.reportPromotionShowEvent();
        } else {
            viewHolder.mTvPromotion.setVisibility(View.GONE);
            viewHolder.mTvPromotion.setText("");
        }

        // Hidden first, so an empty text or a type outside the four listed constants leaves the
        // badge hidden.
        viewHolder.tvNewCar.setVisibility(View.GONE);
        if (mModel.series_status_tag != null) {
            CarModel.SeriesStatusTag tag = mModel.series_status_tag;
            String text = tag.text;
            int type = tag.type;
            if (!TextUtils.isEmpty(text)) {
                switch (type) {
                    // New car, new series and year-new share one background; coming soon uses
                    // another.
                    case CarModel.SeriesStatusTag.TYPE_NEW_CAR:
                    case CarModel.SeriesStatusTag.TYPE_NEW_SERIES:
                    case CarModel.SeriesStatusTag.TYPE_YEAR_NEW:
                        viewHolder.tvNewCar.setVisibility(View.VISIBLE);
                        viewHolder.tvNewCar.setText(text);
                        viewHolder.tvNewCar.setBackgroundResource(R.drawable.a9w);
                        break;
                    case CarModel.SeriesStatusTag.TYPE_COMING_SOON:
                        viewHolder.tvNewCar.setVisibility(View.VISIBLE);
                        viewHolder.tvNewCar.setText(text);
                        viewHolder.tvNewCar.setBackgroundResource(R.drawable.a9v);
                        break;
                }
            }
        }

        // The tag view is always hidden here.
        ViewUtils.setViewVisibility(viewHolder.tag, View.GONE);
        // The inquiry button shows only when dealer_inquiry_ab_v1 is 1 and an official price
        // exists. Summary gets a 70dp right margin, which leaves room for the button.
        if (mModel.dealer_inquiry_ab_v1 == 1 && !TextUtils.isEmpty(mModel.official_price)) {
            ViewUtils.setViewVisibility(viewHolder.tvInquiryPriceBtn, View.VISIBLE);
            ViewUtils.setMargins(viewHolder.summaryView, -3, -3,
                LayoutUtils.dpToPx(70), -3);
            viewHolder.tvInquiryPriceBtn.setOnClickListener(getOnItemClickListener());
        } else {
            ViewUtils.setViewVisibility(viewHolder.tvInquiryPriceBtn, View.GONE);
        }
        // Reset first; on-sale (0) or any unlisted status leaves the label hidden. Coming soon
        // shows pre_sale_date as the label text.
        viewHolder.mTvOfflineStatus.setVisibility(View.GONE);
        if (mModel.business_status == CarModel.STATUS_BUSINESS_NOT_MARKET) {
            viewHolder.mTvOfflineStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvOfflineStatus.setTextColor(context.getResources().getColor(R.color.bz));
            viewHolder.mTvOfflineStatus.setText("未上市");
        } else if (mModel.business_status == CarModel.STATUS_BUSINESS_OFFLINE) {
            viewHolder.mTvOfflineStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvOfflineStatus.setTextColor(context.getResources().getColor(R.color.d7));
            viewHolder.mTvOfflineStatus.setText("停售");
        } else if (mModel.business_status == CarModel.STATUS_BUSINESS_COMING_SOON) {
            String preSaleDate = mModel.pre_sale_date;
            viewHolder.mTvOfflineStatus.setVisibility(View.VISIBLE);
            viewHolder.mTvOfflineStatus.setTextColor(context.getResources().getColor(R.color.bz));
            viewHolder.mTvOfflineStatus.setText(preSaleDate);
        }

        if (getNextType() != getViewType() && !isLast()) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }

        // initDealerPriceV0 forces summaryView visible, so the empty-dealer_price check below must
        // run after it to hide the line again.
        initDealerPriceV0(viewHolder);

        if (TextUtils.isEmpty(mModel.dealer_price)) {
            viewHolder.summaryView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Fills the summary and official price lines. For coming soon, the price line formats
     * pre_sale_price with R.string.gp; otherwise it uses the prefix and the official price. An
     * empty price of either kind falls back to R.string.go.
     */
    private void initDealerPriceV0(ViewHolder viewHolder) {
        ViewUtils.setViewVisibility(viewHolder.summaryView, View.VISIBLE);
        ViewUtils.setViewVisibility(viewHolder.tvOfficialPrice, View.VISIBLE);
        Context context = viewHolder.titleView.getContext();

        setSummaryViewText(viewHolder.summaryView, mModel);

        String officialPrice = mModel.official_price;
        if (TextUtils.isEmpty(officialPrice)) {
            officialPrice = context.getString(R.string.go);
        }
        if (mModel.business_status == CarModel.STATUS_BUSINESS_COMING_SOON) {
            String preSalePrice = mModel.pre_sale_price;
            if (TextUtils.isEmpty(preSalePrice)) {
                preSalePrice = context.getString(R.string.go);
            }
            viewHolder.tvOfficialPrice.setText(context.getString(R.string.gp, preSalePrice));
        } else {
            if (TextUtils.isEmpty(mModel.official_price_prefix)) {
                viewHolder.tvOfficialPrice.setText(
                    context.getString(R.string.gn, officialPrice));
            } else {
                // The prefix and price are joined with no separator. For example, prefix "X" and
                // price "12.98" give "X12.98".
                viewHolder.tvOfficialPrice.setText(mModel.official_price_prefix + officialPrice);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; bindView passes the same object. A color
     * of "1" selects R.color.bm, and anything else, null included, selects R.color.bn.
     */
    private void setSummaryViewText(TextView summaryView, CarModel mModel) {
        if ("1".equals(mModel.color)) {
            summaryView.setTextColor(
                summaryView.getContext().getResources().getColor(R.color.bm));
        } else {
            summaryView.setTextColor(
                summaryView.getContext().getResources().getColor(R.color.bn));
        }
        summaryView.setText(mModel.dealer_price);
        // Coming-soon rows hide the dealer price even when it is present.
        if (mModel.business_status == CarModel.STATUS_BUSINESS_COMING_SOON) {
            summaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dk;
    }

    /**
     * Caches the row's views; tag and divider are always set to hidden by bindView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView titleView;
        TextView tag;
        TextView summaryView;
        TextView tvNewCar;
        TextView mTvPromotion;
        TextView mTvOfflineStatus;
        TextView tvOfficialPrice;
        TextView tvInquiryPriceBtn;
        View divider;

        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.g1);
            titleView = itemView.findViewById(R.id.bt);
            tag = itemView.findViewById(R.id.su);
            summaryView = itemView.findViewById(R.id.sv);
            divider = itemView.findViewById(R.id.m);
            tvNewCar = itemView.findViewById(R.id.sy);
            tvOfficialPrice = itemView.findViewById(R.id.rs);
            mTvPromotion = itemView.findViewById(R.id.sx);
            mTvOfflineStatus = itemView.findViewById(R.id.sw);
            tvInquiryPriceBtn = itemView.findViewById(R.id.rv);
            llContainer = itemView.findViewById(R.id.jb);

        }
    }
}
