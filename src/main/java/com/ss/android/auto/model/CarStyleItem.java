/*
 * Binds one DealerCarModel into a list row showing car style details: a title built from year and
 * name with an optional superscript badge, dealer and official prices, a joined config line, an
 * optional video title, a compare toggle, and enabled states for inquiry and calculator.
 * createHolder builds a ViewHolder that looks up every child view once. bindView then rewrites
 * each of those views from mModel on every bind. Every clickable child gets the listener from
 * getOnItemClickListener, so click handling is not decided here.
 */
package com.ss.android.auto.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.ArrayList;
import java.util.List;

public class CarStyleItem extends SimpleItem<DealerCarModel> {

    public CarStyleItem(DealerCarModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder vh, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) vh;
        Context context = holder.itemView.getContext();
        // With a null model nothing is rebound, so a recycled holder keeps the previous row's text
        // and states.
        if (mModel != null) {
            StringBuilder sb = new StringBuilder();
            // The title is the year plus a fixed suffix and a space, then the name. Either part is
            // left out when empty, and both empty give an empty title.
            if (!TextUtils.isEmpty(mModel.year)) {
                sb.append(mModel.year);
                sb.append("款 ");
            }
            if (!TextUtils.isEmpty(mModel.name)) {
                sb.append(mModel.name);
            }
            // Only a newCarTag of exactly 1 adds the badge.
            if (mModel.newCarTag == 1) {
                // start marks where the badge begins. The appended badge is four chars (a leading
                // space and three characters), so start to start + 4 covers it exactly: a title of
                // length 8 gives start 8 and spans over 8..12 of a 12-char string.
                int start = sb.toString().length();
                sb.append(" 新上市");
                String xss = sb.toString();
                SpannableString spanSubTitle = new SpannableString(xss);
                // The badge is drawn at 10dp (the true flag selects dip units), in color d5, and
                // raised as superscript, while the rest of the title keeps the TextView's own
                // style.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
                spanSubTitle.setSpan(span, start, start + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanSubTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.d5)), start, start + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spanSubTitle.setSpan(new SuperscriptSpan(), start, start + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.mTvCarNameStyle.setText(spanSubTitle);
            } else {
                holder.mTvCarNameStyle.setText(sb.toString());
            }
            // Both branches set the same LEFT_OF verb, so an anchor from an earlier bind is
            // replaced rather than stacked. The title ends left of the dealer price view when
            // showLocationPrice is set, otherwise left of the price label view.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTvCarNameStyle.getLayoutParams();
            if (mModel.showLocationPrice) {
                lp.addRule(RelativeLayout.LEFT_OF, R.id.ru);
            } else {
                lp.addRule(RelativeLayout.LEFT_OF, R.id.rt);
            }
            holder.mTvCarNameStyle.setLayoutParams(lp);
            // Rent info is always hidden and the price label always shown, yet rent info still
            // gets a click listener below.
            ViewUtils.setViewVisibility(holder.mTvRentInfo, View.GONE);
            ViewUtils.setViewVisibility(holder.mTvLowsetPriceLabel, View.VISIBLE);
            // An empty dealerPrice falls back to the rc string resource.
            holder.mTvDealerPrice.setText(TextUtils.isEmpty(mModel.dealerPrice) ?
                    context.getResources().getString(R.string.rc) : mModel.dealerPrice);
            holder.mTvLowsetPriceLabel.setText(StringUtils.isEmpty(mModel.dealerPriceText) ? "" : mModel.dealerPriceText);
            // Precedence: a non-empty preSalePrice wins with its own prefix. Otherwise an empty
            // price gives the rc fallback, and a set price is shown after the rw string.
            holder.mTvOfficialPrice.setText(!TextUtils.isEmpty(mModel.preSalePrice) ? "预售价：" + mModel.preSalePrice :
                    TextUtils.isEmpty(mModel.price) ? context.getResources().getString(R.string.rc) :
                            context.getResources().getString(R.string.rw) +  mModel.price);
            // Base configs come first, then highlight configs, joined by slashes: ["A","B"] and
            // ["C"] give "A/B/C", and two empty lists give an empty line.
            List<String> configs = new ArrayList<>();
            configs.addAll(mModel.baseConfigList);
            configs.addAll(mModel.highlightConfigList);
            holder.mTvConfig.setText(TextUtils.join("/", configs));
            // Both branches set visibility, so a recycled row that showed a video line is hidden
            // again when the title is empty.
            if (TextUtils.isEmpty(mModel.ugcVideoTitle)) {
                ViewUtils.setViewVisibility(holder.mTvUgcVideo, View.GONE);
            } else {
                ViewUtils.setViewVisibility(holder.mTvUgcVideo, View.VISIBLE);
                holder.mTvUgcVideo.setText(mModel.ugcVideoTitle);
            }
            // Compare text and selected state both follow isAddToCart, so they always agree.
            holder.mTvPk.setText(mModel.isAddToCart ? "已添加" : "对比");
            holder.mTvPk.setSelected(mModel.isAddToCart);
            // Inquiry is enabled only when inStock equals 1, and the calculator only when
            // calculator is non-empty.
            holder.mRlInquiryPrice.setEnabled(mModel.inStock == 1);
            holder.mTvInquiryPrice.setEnabled(mModel.inStock == 1);
            holder.mTvCalculator.setEnabled(!TextUtils.isEmpty(mModel.calculator));
            // Six views share the listener from getOnItemClickListener, and it is set again on
            // every bind.
            holder.mRootView.setOnClickListener(getOnItemClickListener());
            holder.mTvUgcVideo.setOnClickListener(getOnItemClickListener());
            holder.mRvPkContainer.setOnClickListener(getOnItemClickListener());
            holder.mTvCalculator.setOnClickListener(getOnItemClickListener());
            holder.mRlInquiryPrice.setOnClickListener(getOnItemClickListener());
            holder.mTvRentInfo.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public int getViewType() {
        return ViewTypes.CAR_STYLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e8;
    }

    /**
     * Looks up each child view once by id, so bindView does no lookups. The casts require the e8
     * layout to use these exact view classes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;
        public TextView mTvCarNameStyle;
        public TextView mTvLowsetPriceLabel;
        public TextView mTvDealerPrice;
        public TextView mTvOfficialPrice;
        public TextView mTvRentInfo;
        public TextView mTvConfig;
        public TextView mTvUgcVideo;
        public TextView mTvPk;
        public TextView mTvCalculator;
        public RelativeLayout mRvPkContainer;
        public RelativeLayout mRlInquiryPrice;
        public TextView mTvInquiryPrice;

        public ViewHolder(View view) {
            super(view);
            mRootView = (RelativeLayout) view.findViewById(R.id.ip);
            mTvCarNameStyle = (TextView) view.findViewById(R.id.va);
            mTvLowsetPriceLabel = (TextView) view.findViewById(R.id.rt);
            mTvDealerPrice = (TextView) view.findViewById(R.id.ru);
            mTvOfficialPrice = (TextView) view.findViewById(R.id.rs);
            mTvRentInfo = (TextView) view.findViewById(R.id.vm);
            mTvConfig = (TextView) view.findViewById(R.id.sh);
            mTvUgcVideo = (TextView) view.findViewById(R.id.vs);
            mTvPk = (TextView) view.findViewById(R.id.vk);
            mTvCalculator = (TextView) view.findViewById(R.id.vl);
            mRlInquiryPrice = (RelativeLayout) view.findViewById(R.id.vn);
            mTvInquiryPrice = (TextView) view.findViewById(R.id.rp);
            mRvPkContainer = (RelativeLayout) view.findViewById(R.id.vj);
        }
    }
}
