/*
 * Binds one car-style row in a RecyclerView from a DealerCarConfigModel: the name with model year
 * and an optional superscript launch tag, the dealer and official price lines, an optional upgrade
 * note, and the compare, calculator and inquiry controls. Configuration entries appear in one of
 * two modes chosen from the model's expanded flags: a collapsed grid of up to six text cells in
 * rows of three, or an expanded strip with an image and caption for every entry. Clicks on
 * individual cells first write the cell's index into the model (mTextClickIndex or
 * mImageTextClickIndex) and then trigger a click on their container, which carries the listener
 * from getOnItemClickListener. The model's isExpanded is rewritten on each bind, so it stays in
 * step with the mode that is drawn.
 */
package com.ss.android.auto.model;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;
import com.ss.android.visibility.VisibilityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * mModel is read on every bind and also written to (isExpanded and the click indices), so the
 * model doubles as this row's UI state.
 */
public class CarStyleConfigItem extends SimpleItem<DealerCarConfigModel> {
    public CarStyleConfigItem(DealerCarConfigModel model, boolean showLastLine) {
        super(model, showLastLine);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List viewPayloads) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Context context = holder.itemView.getContext();
        // With no model, all binding is skipped and the recycled views keep whatever an earlier
        // bind put in them.
        if (mModel != null) {
            StringBuilder nameStyle = new StringBuilder();
            if (!TextUtils.isEmpty(mModel.year)) {
                nameStyle.append(mModel.year).append("款 ");
            }
            if (!TextUtils.isEmpty(mModel.name)) {
                nameStyle.append(mModel.name);
            }
            // Example: year "2019" and name "X" give "2019款 X", so lastLength is 7; " 新上市" adds
            // four characters, and the span range 7 to 11 covers the space and the whole tag,
            // which is drawn at 10dp, in the tag color and raised as superscript.
            if (mModel.newCarTag == 1) {
                int lastLength = nameStyle.toString().length();
                nameStyle.append(" 新上市");
                SpannableString spannableString = new SpannableString(nameStyle.toString());
                AbsoluteSizeSpan smallTextSizeSpan = new AbsoluteSizeSpan(10, true);
                spannableString.setSpan(smallTextSizeSpan, lastLength, lastLength + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.car_style_new_tag)), lastLength, lastLength + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new SuperscriptSpan(), lastLength, lastLength + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.mTvCarNameStyle.setText(spannableString);
            } else {
                holder.mTvCarNameStyle.setText(nameStyle.toString());
            }
            holder.mTvDealerPrice.setText(TextUtils.isEmpty(mModel.dealerPrice) ? context.getResources().getString(R.string.no_price_placeholder) : mModel.dealerPrice);
            // With no label text the default nationwide-lowest label is used; otherwise a colon is
            // appended to the supplied label.
            holder.mTvLowsetPriceLabel.setText(StringUtils2.isEmpty(mModel.dealerPriceText) ? "全国最低:" : mModel.dealerPriceText + ":");

            // A presale price takes priority over the guide price; the placeholder string appears
            // only when both are absent.
            if (!TextUtils.isEmpty(mModel.preSalePrice)) {
                holder.mTvOfficialPrice.setText("预售价：" + mModel.preSalePrice);
            } else {
                holder.mTvOfficialPrice.setText(TextUtils.isEmpty(mModel.price) ? context.getResources().getString(R.string.no_price_placeholder) : "指导价：" + mModel.price);
            }
            // The configuration title is shown only when there is at least one config entry to go
            // with it.
            if (!TextUtils.isEmpty(mModel.configTitle) && mModel.configs != null && mModel.configs.size() > 0) {
                ViewUtils.setViewVisibility(holder.mTvConfiguration, View.VISIBLE);
                holder.mTvConfiguration.setText(mModel.configTitle);
                if (mModel.hightLightCount > 0) {
                    holder.mTvConfiguration.setTextColor(Color.parseColor("#333333"));
                }
                // Applied after the highlight color, so a positive diffCount wins when both counts
                // are positive.
                if (mModel.diffCount > 0) {
                    holder.mTvConfiguration.setTextColor(Color.parseColor("#F85959"));
                }
            } else {
                ViewUtils.setViewVisibility(holder.mTvConfiguration, View.GONE);
            }

            // && binds tighter than ||, so this reads as (expanded equals "1") or isExpanded; once
            // either holds, the model is marked expanded and this branch never clears the flag, so
            // it stays expanded on later rebinds.
            if (!TextUtils.isEmpty(mModel.expanded) && mModel.expanded.equals("1")
                    || mModel.isExpanded) {
                ViewUtils.setViewVisibility(holder.mRlConfigContainer, View.GONE);
                mModel.isExpanded = true;
                if (mModel.configs != null && mModel.configs.size() > 0) {
                    // 图文
                    ViewUtils.setViewVisibility(holder.mLlImageTextContainer, View.VISIBLE);
                    // Children are cleared first because the holder is recycled; without this,
                    // cells from an earlier bind would pile up in the strip.
                    holder.mLlImageTextContainer.removeAllViews();
                    addImageTextConfigInContainer(holder);
                    if (mModel.moreConfig != null && mModel.moreConfig) {
                        addImageTextMore(context, holder.mLlImageTextContainer);
                    }
                    // Only the final child, the more tile when present or else the last image
                    // cell, gets a 10dp right margin, which pads the end of the strip.
                    if (holder.mLlImageTextContainer.getChildCount() > 0) {
                        View lastView = holder.mLlImageTextContainer.getChildAt(holder.mLlImageTextContainer.getChildCount() - 1);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastView.getLayoutParams();
                        params.rightMargin = LayoutUtils.dpToPx(10.0F);
                        lastView.setLayoutParams(params);
                    }
                } else {
                    ViewUtils.setViewVisibility(holder.mLlImageTextContainer, View.GONE);
                }
            } else {
                ViewUtils.setViewVisibility(holder.mLlImageTextContainer, View.GONE);
                mModel.isExpanded = false;
                if (mModel.configs != null && mModel.configs.size() > 0) {
                    // 文字
                    ViewUtils.setViewVisibility(holder.mRlConfigContainer, View.VISIBLE);
                    // Cleared for the same reuse reason before the grid is rebuilt.
                    holder.mLlTextContainer.removeAllViews();
                    fillTextConfigInContainer(context, mModel, holder.mLlTextContainer, holder);
                } else {
                    ViewUtils.setViewVisibility(holder.mRlConfigContainer, View.GONE);
                }
            }

            // 升级信息
            if (!TextUtils.isEmpty(mModel.upgradeText)) {
                ViewUtils.setViewVisibility(holder.mTxUpdate, View.VISIBLE);
                ViewUtils.setViewVisibility(holder.mDashLine, View.VISIBLE);
                holder.mTxUpdate.setText(mModel.upgradeText);
            } else {
                ViewUtils.setViewVisibility(holder.mTxUpdate, View.GONE);
                ViewUtils.setViewVisibility(holder.mDashLine, View.GONE);
            }

            // 租
            ViewUtils.setViewVisibility(holder.mRlRentInfo, View.GONE);

            // The compare label and selected state both follow isAddToCart; inquiry is enabled
            // only when inStock is exactly 1, and the calculator only when a URL exists.
            holder.mTvPk.setText(mModel.isAddToCart ? "已添加" : "对比");
            holder.mTvPk.setSelected(mModel.isAddToCart);
            holder.mRlInquiryPrice.setEnabled(mModel.inStock == 1);
            holder.mTvInquiryPrice.setEnabled(mModel.inStock == 1);
            holder.mTvCalculator.setEnabled(!TextUtils.isEmpty(mModel.calculator_url));

            // These views all share the item listener, which receives the clicked view; rent info
            // gets it too although it was hidden above.
            holder.mRootView.setOnClickListener(getOnItemClickListener());
            holder.mRvPkContainer.setOnClickListener(getOnItemClickListener());
            holder.mTvCalculator.setOnClickListener(getOnItemClickListener());
            holder.mRlInquiryPrice.setOnClickListener(getOnItemClickListener());
            holder.mRlExpand.setOnClickListener(getOnItemClickListener());
            holder.mRlRentInfo.setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Precondition: model.configs is non-null and non-empty, as the caller checks. At most the
     * first six entries are used, three per row; for 5 entries row = ceil(5 / 3.0) = 2, the first
     * row holds positions 0 to 2 and the second holds 3 and 4. When there are six or fewer, the
     * model's own list is used directly rather than a copy.
     */
    private void fillTextConfigInContainer(final Context context, final DealerCarConfigModel model, LinearLayout container, final ViewHolder viewHolder) {

        List<DealerCarConfigModel.Config> totalConfigList = model.configs;
        List<DealerCarConfigModel.Config> showConfigList = new ArrayList<>();
        if (totalConfigList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                showConfigList.add(totalConfigList.get(i));
            }
        } else {
            showConfigList = totalConfigList;
        }

        int row = (int) Math.ceil(showConfigList.size() / 3.0);
        if (row == 1) {
            // The expand label is configured for a single row or for several rows, depending on
            // whether one row holds all the shown entries.
            new VisibilityCallback.Builder().setView(viewHolder.mTxExpanded).forSingleRow().apply();
        } else {
            new VisibilityCallback.Builder().setView(viewHolder.mTxExpanded).forMultiRow().apply();
        }

        for (int i = 1; i <= row; i++) {
            LinearLayout rowView = new LinearLayout(context);
            for (int j = 1; j <= 3; j++) {
                int position = (i - 1) * 3 + j - 1;
                // Stops filling the last, partial row once the list runs out.
                if (position < 0 || position >= showConfigList.size()) {
                    break;
                }
                final int index = position;
                final DealerCarConfigModel.Config item = showConfigList.get(index);
                // 添加小item点击
                addTextConfig(context, item, rowView, index, model, container);
            }
            // The row must be added before its layout params are read: a LinearLayout built in
            // code has none until addView supplies default LinearLayout params.
            container.addView(rowView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowView.getLayoutParams();
            params.weight = -2;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 每一个rowView的高度为item的高度
            rowView.setLayoutParams(params);

        }
        // 配置
        container.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Inflated with a null root, so the view has no layout params until rowView.addView supplies
     * LinearLayout ones; reading them earlier would give null. Each cell is a third of the short
     * screen side less 111dp: if the side is 1080px and 111dp comes to 333px, the width is (1080 -
     * 333) / 3 = 249px.
     */
    private void addTextConfig(Context context, DealerCarConfigModel.Config item, LinearLayout rowView, final int index, final DealerCarConfigModel model, final LinearLayout container) {
        View textView = LayoutInflater.from(context).inflate(R.layout.item_config_text, null);
        TextView textText = textView.findViewById(R.id.tv_config_text);
        textText.setText(item.configText);

        rowView.addView(textView);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(111.0F)) / 3;
        textParams.height = LayoutUtils.dpToPx(20.0F);
        textParams.rightMargin = LayoutUtils.dpToPx(5.0F);
        textView.setLayoutParams(textParams);
        textView.setId(R.id.config_text_item);
        // Also set while binding, so after a bind mTextClickIndex holds the index of the last cell
        // added until a cell is tapped.
        model.mTextClickIndex = index;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is written before the container click, so the model already holds the
                // tapped cell's index when the container's listener runs.
                model.mTextClickIndex = index;
                container.performClick();
            }
        });
    }

    /**
     * Appends a fixed 48dp-wide tile matching the strip's height; its click goes straight to the
     * item listener without setting any index.
     */
    private void addImageTextMore(Context context, LinearLayout parent) {
        View view = View.inflate(context, R.layout.item_config_more, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(48.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        parent.addView(view);
        view.setOnClickListener(getOnItemClickListener());
    }

    private void addImageTextConfigInContainer(ViewHolder viewHolder) {
        // Every configuration is shown here, unlike the six-entry cap in text mode. Sizes derive
        // from the short screen side less 55dp: if that is 700px, the image is 200px wide and
        // 136px tall and the caption 45px tall, each truncated by the int casts.
        int mImageWidth = (int) ((LayoutUtils.getShortSide() - LayoutUtils.dpToPx(55.0F)) * 0.2857142857142857);
        int mImageHeight = (int) (0.6818181818181818f * mImageWidth);
        int mConfigHeight = (int) (0.22727272727272727f * mImageWidth);
        for (int index = 0; index < mModel.configs.size(); index++) {
            addImageTextConfig(viewHolder, mModel.configs.get(index).coverUrl, mModel.configs.get(index).configText, mImageWidth, mImageHeight, mConfigHeight, index);
        }
        // 配置
        viewHolder.mLlImageTextContainer.setOnClickListener(getOnItemClickListener());
    }

    /**
     * The image and its caption report the same position, so tapping either selects the same
     * entry.
     */
    public void addImageTextConfig(final ViewHolder viewHolder, String url, String configText, int imageWidth, int imageHeight, int textHeight, final int position) {
        View view = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.item_config_image_text, null);
        final SimpleDraweeView imageView = view.findViewById(R.id.iv_config_image);
        TextView textView = view.findViewById(R.id.tv_config_text);
        textView.setText(configText);

        // 加载图片
        FrescoUtils.loadImage(imageView, url);
        // The image and caption are both given the shared width so captions line up under their
        // images.
        viewHolder.mLlImageTextContainer.addView(view);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        imageView.setLayoutParams(imageParams);

        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = imageWidth;
        textParams.height = textHeight;
        textView.setLayoutParams(textParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageTextClick(position, viewHolder);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageTextClick(position, viewHolder);
            }
        });
    }

    /**
     * Records the tapped index in the model, then fires the strip container's click so the shared
     * item listener handles it.
     */
    final void onImageTextClick(int index, ViewHolder viewHolder) {
        mModel.mImageTextClickIndex = index;
        viewHolder.mLlImageTextContainer.performClick();
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_STYLE_CONFIG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_car_style_config;
    }

    /**
     * Inner, non-static class that looks up every view the bind needs once per holder, by id from
     * the item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRootView;
        public TextView mTvCarNameStyle;
        public TextView mTvLowsetPriceLabel;
        public TextView mTvDealerPrice;
        public TextView mTvOfficialPrice;
        public TextView mTvPk;
        public TextView mTvCalculator;
        public RelativeLayout mRlInquiryPrice;
        public TextView mTvInquiryPrice;
        public RelativeLayout mRlRentInfo;
        public TextView mTvRentInfo;
        public RelativeLayout mRvPkContainer;
        public TextView mTvConfiguration;
        public LinearLayout mLlImageTextContainer;
        public TextView mTxUpdate;
        public RelativeLayout mRlExpand;
        public View mDashLine;
        public LinearLayout mLlTextContainer;
        public RelativeLayout mRlConfigContainer;
        public TextView mTxExpanded;

        public ViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            mTvCarNameStyle = itemView.findViewById(R.id.tv_car_name_style);
            mTvLowsetPriceLabel = itemView.findViewById(R.id.tv_lowest_price_label);
            mTvDealerPrice = itemView.findViewById(R.id.tv_dealer_price);
            mTvOfficialPrice = itemView.findViewById(R.id.tv_official_price);
            mTvPk = itemView.findViewById(R.id.tv_pk);
            mTvCalculator = itemView.findViewById(R.id.tv_calculator);
            mRlInquiryPrice = itemView.findViewById(R.id.rl_inquiry_price);
            mTvInquiryPrice = itemView.findViewById(R.id.tv_inquiry_price);
            mRlRentInfo = itemView.findViewById(R.id.rl_rent_info);
            mTvRentInfo = itemView.findViewById(R.id.tv_rent_info);
            mRvPkContainer = itemView.findViewById(R.id.rl_pk_container);
            mTvConfiguration = itemView.findViewById(R.id.tv_configuration);
            mLlImageTextContainer = itemView.findViewById(R.id.ll_image_text_container);
            mTxUpdate = itemView.findViewById(R.id.tv_update);
            mRlExpand = itemView.findViewById(R.id.rl_expand);
            mDashLine = itemView.findViewById(R.id.dash_line);
            mLlTextContainer = itemView.findViewById(R.id.ll_text_container);
            mRlConfigContainer = itemView.findViewById(R.id.rl_config_container);
            mTxExpanded = itemView.findViewById(R.id.tv_expanded);
        }
    }
}
