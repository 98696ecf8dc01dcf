/*
 * Binds a HotRecommendModel into a RecyclerView card made of three grids built in code: text tags,
 * brand icons with names, and series cards with a cover, a tag and a price. A full bind, or a
 * payload of REFRESH_TYPE_ALL, rebuilds all three grids. A payload of one of the other refresh
 * codes rebuilds only that grid. Each grid is cleared and refilled from its model list, split into
 * horizontal rows of the model's per-row count. Every child gets a click listener built with this
 * item, the child's index and the holder.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.ViewTypeConstants;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class HotRecommendItem extends com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem<HotRecommendModel> {

    public HotRecommendItem(HotRecommendModel model, boolean showNegetiveFeedback) {
        super(model, showNegetiveFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hot_recommend;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payload) {
        ViewHolder vh = (ViewHolder) holder;
        // A null or empty payload means a full bind. Otherwise the first payload entry must be an
        // Integer refresh code, and any later entries are ignored.
        if (payload == null || payload.size() == 0) {
            Context context = vh.llRootContainer.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            setupItemUI(vh, context, inflater);
        } else {
            localRefresh(vh, (Integer) payload.get(0));
        }
    }

    /**
     * Payload codes read by localRefresh. ALL rebuilds every grid, and TAG, BRAND and SERIES each
     * rebuild only their own grid.
     */
    public static final int REFRESH_TYPE_ALL = 1;
    public static final int REFRESH_TYPE_TAG = 2;
    public static final int REFRESH_TYPE_BRAND = 3;
    public static final int REFRESH_TYPE_SERIES = 4;

    private void localRefresh(ViewHolder holder, int refreshType) {
        Context context = holder.llRootContainer.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (refreshType) {
            case REFRESH_TYPE_ALL:
                setupItemUI(holder, context, inflater);
                break;
            case REFRESH_TYPE_TAG:
                setupTagContainerUI(holder, context, inflater);
                break;
            case REFRESH_TYPE_BRAND:
                setupBrandContainerUI(holder, context, inflater);
                break;
            case REFRESH_TYPE_SERIES:
                setupSeriesContainerUI(holder, context, inflater);
                break;
            // Unknown codes leave the views exactly as they were.
            default:
                break;
        }
    }

    /**
     * A null model hides the whole root container. Otherwise each of the three grids decides its
     * own visibility from its own list.
     */
    private void setupItemUI(ViewHolder holder, Context context, LayoutInflater inflater) {
        if (mModel != null) {
            ViewUtils.setViewVisibility(holder.llRootContainer, View.VISIBLE);
            setupTagContainerUI(holder, context, inflater);
            setupBrandContainerUI(holder, context, inflater);
            setupSeriesContainerUI(holder, context, inflater);
        } else {
            ViewUtils.setViewVisibility(holder.llRootContainer, View.GONE);
        }
    }

    /**
     * Views are rebuilt from scratch on each bind, so removeAllViews keeps tags from piling up. A
     * new row starts every tagsPerCount items, e.g. 10 tags with 4 per row give rows of 4, 4 and
     * 2. A tagsPerCount of 0 or less hides the tags, as no row length can be laid out.
     */
    private void setupTagContainerUI(ViewHolder holder, Context context, LayoutInflater inflater) {
        if (mModel.tagModelList != null && mModel.tagModelList.size() > 0 && mModel.tagsPerCount > 0) {
            ViewUtils.setViewVisibility(holder.llTagContainer, View.VISIBLE);
            holder.llTagContainer.removeAllViews();
            // The container takes the listener from getOnItemClickListener, while each tag added
            // below gets its own TagItemClickListener holding its index.
            holder.llTagContainer.setOnClickListener(getOnItemClickListener());
            LinearLayout rowContainer = null;
            int size = mModel.tagModelList.size();
            for (int i = 0; i < size; i++) {
                if (i % mModel.tagsPerCount == 0) {
                    rowContainer = new LinearLayout(context);
                    rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The weight sum stays at the per-row count even on a short last row. For
                    // example, with 4 per row, the 2-tag row still has a weight sum of 4.
                    rowContainer.setWeightSum(mModel.tagsPerCount);
                    rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                    holder.llTagContainer.addView(rowContainer);
                }
                // Inflated with the row as parent but not attached, so the row's layout params
                // apply; addView below does the attaching.
                RelativeLayout tagItemView = (RelativeLayout) inflater.inflate(R.layout.item_hot_recommend_tag, rowContainer, false);
                TextView tvTagName = tagItemView.findViewById(R.id.tv_tag_name);
                tvTagName.setText(mModel.tagModelList.get(i).text);
                tagItemView.setOnClickListener(new TagItemClickListener(this, i, holder));
                if (rowContainer != null) {
                    rowContainer.addView(tagItemView);
                }
            }
        } else {
            ViewUtils.setViewVisibility(holder.llTagContainer, View.GONE);
        }
    }

    /**
     * Uses the same row scheme as the tag grid, with brandPerCount brands per row. For example, 6
     * brands at 4 per row give rows of 4 and 2.
     */
    private void setupBrandContainerUI(ViewHolder holder, Context context, LayoutInflater inflater) {
        if (mModel.brandModelList != null && mModel.brandModelList.size() > 0) {
            ViewUtils.setViewVisibility(holder.llBrandContainer, View.VISIBLE);
            holder.llBrandContainer.removeAllViews();
            holder.llBrandContainer.setOnClickListener(getOnItemClickListener());
            LinearLayout rowContainer = null;
            // Icon size is worked out once before the loop, as 20 by 20 dp in pixels, and used for
            // every brand.
            int imageWidth = LayoutUtils.dpToPx(20.0F);
            int imageHeight = LayoutUtils.dpToPx(20.0F);
            int size = mModel.brandModelList.size();
            for (int i = 0; i < size; i++) {
                if (i % mModel.brandPerCount == 0) {
                    rowContainer = new LinearLayout(context);
                    rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                    rowContainer.setWeightSum(mModel.brandPerCount);
                    holder.llBrandContainer.addView(rowContainer);
                }
                RelativeLayout brandItemView = (RelativeLayout) inflater.inflate(R.layout.item_hot_recommend_brand, rowContainer, false);
                SimpleDraweeView sdvBrandIcon = brandItemView.findViewById(R.id.sdv_brand_icon);
                TextView tvBrandName = brandItemView.findViewById(R.id.tv_brand_name);

                FrescoUtils.loadImage(sdvBrandIcon, mModel.brandModelList.get(i).imageUrl, imageWidth, imageHeight);

                tvBrandName.setText(mModel.brandModelList.get(i).brandName);
                brandItemView.setOnClickListener(new BrandItemClickListener(this, i, holder));
                if (rowContainer != null) {
                    rowContainer.addView(brandItemView);
                }
            }
        } else {
            ViewUtils.setViewVisibility(holder.llBrandContainer, View.GONE);
        }
    }

    /**
     * Series cards are laid out in rows of seriesPerCount. Each card's padding and image margin
     * depend on whether any card in its row has a tag, and on whether the row reaches the end of
     * the list.
     */
    private void setupSeriesContainerUI(ViewHolder holder, Context context, LayoutInflater inflater) {
        if (mModel.seriesModelList != null && mModel.seriesModelList.size() > 0) {
            ViewUtils.setViewVisibility(holder.llSeriesContainer, View.VISIBLE);
            holder.llSeriesContainer.removeAllViews();
            holder.llSeriesContainer.setOnClickListener(getOnItemClickListener());
            LinearLayout rowContainer = null;
            // The cover request size is 90 by 60 dp in pixels, worked out once for all cards.
            int imageWidth = LayoutUtils.dpToPx(90.0F);
            int imageHeight = LayoutUtils.dpToPx(60.0F);
            // seriesTagBlank is true when no series in the current row has a tag. isLastItem
            // records whether the current row reaches the last series. Both are recomputed at the
            // start of each row and used by every card in it.
            boolean seriesTagBlank = true;
            boolean isLastItem = true;
            int size = mModel.seriesModelList.size();
            for (int i = 0; i < size; i++) {
                HotRecommendModel.SeriesModel seriesModel = mModel.seriesModelList.get(i);
                if (i % mModel.seriesPerCount == 0) {
                    rowContainer = new LinearLayout(context);
                    rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                    rowContainer.setWeightSum(mModel.seriesPerCount);
                    holder.llSeriesContainer.addView(rowContainer);
                    seriesTagBlank = true;
                    // Scans the upcoming row, up to seriesPerCount items and never past the end.
                    // For example, 7 series at 3 per row: the rows starting at 0 and 3 end their
                    // scans at indices 2 and 5, so isLastItem is false. The row at 6 scans only
                    // index 6, so isLastItem is true.
                    for (int temp = i; temp < i + mModel.seriesPerCount && temp < size; temp++) {
                        seriesTagBlank = seriesTagBlank && TextUtils.isEmpty(mModel.seriesModelList.get(temp).seriesTag);
                        isLastItem = temp == size - 1;
                    }
                }
                RelativeLayout carItemView = (RelativeLayout) inflater.inflate(R.layout.item_hot_recommend_series, rowContainer, false);
                TextView tvTag = carItemView.findViewById(R.id.tv_series_tag);
                ImageView ivFlash = carItemView.findViewById(R.id.iv_flash);
                // An empty tag hides both the tag text and the flash icon together.
                if (TextUtils.isEmpty(seriesModel.seriesTag)) {
                    ViewUtils.setViewVisibility(tvTag, View.GONE);
                    ViewUtils.setViewVisibility(ivFlash, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(tvTag, View.VISIBLE);
                    tvTag.setText(seriesModel.seriesTag);
                    ViewUtils.setViewVisibility(ivFlash, View.VISIBLE);
                }
                int paddingBottom;
                // In a row where any card has a tag, every card gets 5 dp of top and bottom
                // padding and an 8 dp image margin, so cards without their own tag are offset the
                // same way.
                int paddingTop = (int) (seriesTagBlank ? 0 : ViewUtils.dip2Px(context, 5));
                if (!seriesTagBlank) {
                    paddingBottom = (int) ViewUtils.dip2Px(context, 5);
                } else {
                    // In a row with no tags, top padding is 0, and bottom padding is 5 dp except
                    // on the last row, where it is 0.
                    if (isLastItem) {
                        paddingBottom = 0;
                    } else {
                        paddingBottom = (int) ViewUtils.dip2Px(context, 5);
                    }
                }
                int paddingHorizontal = (int) ViewUtils.dip2Px(context, 7.5f);
                carItemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
                SimpleDraweeView sdvCarImg = carItemView.findViewById(R.id.sdv_car_img);
                FrescoUtils.loadImage(sdvCarImg, seriesModel.coverImage, imageWidth, imageHeight);
                // The params object is changed in place before the card is laid out, so the new
                // top margin takes effect without calling setLayoutParams.
                RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) sdvCarImg.getLayoutParams();
                imgLayoutParams.topMargin = seriesTagBlank ? 0 : (int) ViewUtils.dip2Px(context, 8);

                TextView tvCarName = carItemView.findViewById(R.id.tv_car_name);
                tvCarName.setText(seriesModel.seriesName);
                TextView tvCarPrice = carItemView.findViewById(R.id.tv_car_price);
                // An empty price hides the price view instead of showing a blank line.
                if (TextUtils.isEmpty(seriesModel.seriesPrice)) {
                    ViewUtils.setViewVisibility(tvCarPrice, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(tvCarPrice, View.VISIBLE);
                    tvCarPrice.setText(seriesModel.seriesPrice);
                }
                carItemView.setOnClickListener(new SeriesItemClickListener(this, i, holder));
                if (rowContainer != null) {
                    rowContainer.addView(carItemView);
                }
            }
        } else {
            ViewUtils.setViewVisibility(holder.llSeriesContainer, View.GONE);
        }
    }

    @Override
    public int getViewType() {
        return ViewTypeConstants.HOT_RECOMMEND;
    }

    /**
     * Looks the containers up once per holder, so each rebind only clears and refills them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRootContainer;
        public LinearLayout llTagContainer;
        public LinearLayout llBrandContainer;
        public LinearLayout llSeriesContainer;
        public View bottomDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            llRootContainer = itemView.findViewById(R.id.ll_root_container);
            llTagContainer = itemView.findViewById(R.id.ll_tag_container);
            llBrandContainer = itemView.findViewById(R.id.ll_brand_container);
            llSeriesContainer = itemView.findViewById(R.id.ll_series_container);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }
}
