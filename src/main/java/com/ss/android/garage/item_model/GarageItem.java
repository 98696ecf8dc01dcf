/*
 * Binds one brand row of a list: a brand name with an optional logo, an optional promotion tag,
 * and on the right either a series count or a hero image. SimpleItem supplies the layout through
 * getLayoutId, builds the holder through createHolder, then calls bindView with the GarageModel
 * held in mModel. The item's view type also drives the divider choice, by comparing it with the
 * next item's type. Showing the promotion tag goes through GarageModel.reportPromotionShowEvent,
 * which reports at most once per model.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class GarageItem extends SimpleItem<GarageModel> {
    /**
     * Request width and height for the logo image: 40dp converted to pixels once per item.
     */
    private final int dp40 = LayoutUtils.dpToPxAdaptive(40.0F);

    public GarageItem(GarageModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // An item with no model returns without touching the recycled views, so they keep whatever
        // the previous bind set.
        if (mModel == null) return;

        if (mModel.showCoverImg) {
            ViewUtils.setViewVisibility(holder.iconView, View.VISIBLE);
            // With an empty URL no load is started, but the logo view still stays visible.
            if (!TextUtils.isEmpty(mModel.image_url)) {
                FrescoUtils.loadImage(holder.iconView, mModel.image_url, dp40, dp40);
            }

        } else {
            ViewUtils.setViewVisibility(holder.iconView, View.GONE);
        }

        if (mModel.discount_tag != null && !TextUtils.isEmpty(mModel.discount_tag.text)) {
            holder.tvPromotion.setVisibility(View.VISIBLE);
            holder.tvPromotion.setText(mModel.discount_tag.text);
            // This is called on every bind that shows the tag; the model's isShowed flag keeps the
            // event to one report per model.
            mModel.reportPromotionShowEvent();
        } else {
            holder.tvPromotion.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled holder carries no tag over from
            // an earlier brand.
            holder.tvPromotion.setText("");
        }
        holder.textView.setText(mModel.brand_name);

        // Consecutive brand rows get no divider between them. A row followed by another type, or
        // the last row, shows the full-width divider. The short divider is hidden in both cases.
        if (getNextType() == getViewType() && !isLast()) {
            holder.fullDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.fullDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }

        if (mModel.showSeriesCount) {
            ViewUtils.setViewVisibility(holder.carHeroImg, View.GONE);
            ViewUtils.setViewVisibility(holder.tvCount, View.VISIBLE);
            String tag = String.format(holder.tvCount.getContext().getString(R.string.gm), mModel.seriesCount);
            SpannableString countStr = new SpannableString(tag);
            // The span covers as many leading characters as seriesCount has digits. For example,
            // 12 covers characters 0 and 1, and -3 covers 2 characters including the sign. Counts
            // above zero take one color, and zero or less take the other.
            countStr.setSpan((mModel.seriesCount > 0) ? new ForegroundColorSpan(holder.tvCount.getContext().getResources().getColor(R.color.db))
                            : new ForegroundColorSpan(holder.tvCount.getContext().getResources().getColor(R.color.cl)), 0,
                    String.valueOf(mModel.seriesCount).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvCount.setText(countStr);
        } else {
            ViewUtils.setViewVisibility(holder.tvCount, View.GONE);
            if (TextUtils.isEmpty(mModel.car_hero_img)) {
                ViewUtils.setViewVisibility(holder.carHeroImg, View.GONE);
            } else {
                ViewUtils.setViewVisibility(holder.carHeroImg, View.VISIBLE);
                holder.carHeroImg.setImageURI(mModel.car_hero_img);
                // Unlike the promotion event, this show event has no once-only flag, so it is sent
                // every time a bind reaches this branch.
                new EventShow().page_id("page_brand_list").obj_id("car_brand_activity_tag").addSingleParam("material_url", mModel.car_hero_img).demand_id("101383").report();
            }
        }

        // A new listener wrapping this item and holder is made on every bind, replacing the one
        // left over from the view's previous use.
        viewHolder.itemView.setOnClickListener((new GarageItemClickListener(this, holder)));
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_GARAGE_ITEM;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView textView;
        TextView tvCount;
        View divider;
        View fullDivider;
        SimpleDraweeView carHeroImg;
        TextView tvPromotion;

        public ViewHolder(View view) {
            super(view);
            iconView = (SimpleDraweeView) view.findViewById(R.id.g1);
            textView = (TextView) view.findViewById(R.id.bo);
            tvCount = (TextView) view.findViewById(R.id.a_b);
            divider = view.findViewById(R.id.m);
            fullDivider = view.findViewById(R.id.tt);
            carHeroImg = (SimpleDraweeView) view.findViewById(R.id.a_k);
            tvPromotion = (TextView) view.findViewById(R.id.sx);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.kb;
    }

}
