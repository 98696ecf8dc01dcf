/*
 * Builds a feed card from FeedCarSelectionModel with a title, a "more" link and three grids of
 * tags, brands and car series. On every bind each grid is rebuilt from scratch: its container is
 * cleared, rows of a fixed cell count are created, and each cell is inflated and filled from
 * card_content. Every cell gets a listener that stores its index on the shared
 * CarSelectionItemBean and then clicks its container, and each container carries the item click
 * listener. One handler therefore serves all clicks and reads the chosen cell from the bean. A
 * missing or empty list hides its section.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.bean.CarSelectionItemBean;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSelectionModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class CarSelectionItem extends SimpleItem<FeedCarSelectionModel> {

    private int padding;

    public CarSelectionItem(FeedCarSelectionModel model, boolean showNegative) {
        super(model, showNegative);
        padding = LayoutUtils.dpToPx(5.0F);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new CarSelectionHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        CarSelectionHolder viewHolder = (CarSelectionHolder) holder;
        // Nothing is bound when the holder, the model or its card_content is null, so a recycled
        // view keeps whatever it showed before.
        if (viewHolder == null || mModel == null || mModel.card_content == null) {
            return;
        }
        GridSpanHelper.applyFullSpan(mLayoutManager, viewHolder.itemView);


        // One inflater, built from the container's context, is shared by all three sections.
        Context context = viewHolder.container.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout rowLayout;
        // bind title
        viewHolder.titleView.setText(mModel.title);
        // Without show_more the previous text stays on the recycled view; the click listener is
        // set either way.
        if (mModel.show_more != null) {
            viewHolder.showMoreView.setText(mModel.show_more.title);
        }
        viewHolder.showMoreView.setOnClickListener(getOnItemClickListener());
        // bind tag list
        CarSelectionItemBean mItem = mModel.card_content;
        // A tags_per_count of 0 or less hides the tags, as no row length can be laid out.
        if (mItem.tag != null && mItem.tag.size() > 0 && mItem.tags_per_count > 0) {
            UiUtils.setVisibilityIfChanged(viewHolder.tagContainer, View.VISIBLE);
            // Rows left from an earlier bind of this recycled holder are removed first; otherwise
            // each bind would append another copy of the tags.
            viewHolder.tagContainer.removeAllViews();
            // The container carries the item click listener because each TagClickListener ends by
            // clicking it.
            viewHolder.tagContainer.setOnClickListener(getOnItemClickListener());
            rowLayout = null;
            for (int index = 0, size = mItem.tag.size(); index < size; ++index) {
                // Tags are split into rows of tags_per_count cells; a new row starts at each
                // multiple, so 7 tags at 3 per row give rows of 3, 3 and 1.
                if (index % mItem.tags_per_count == 0) {
                    rowLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(layoutParams);
                    rowLayout.setWeightSum(mItem.tags_per_count);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    viewHolder.tagContainer.addView(rowLayout);
                }
                // Inflated against the row so it gets LinearLayout parameters, but not attached;
                // it is added explicitly below.
                RelativeLayout tagLayout = (RelativeLayout) layoutInflater.inflate(R.layout.dy, rowLayout, false);
                TextView tagTextView = (TextView) tagLayout.findViewById(R.id.ug);
                tagTextView.setText(mItem.tag.get(index).text);
                // Each listener captures its own index, so a click records which tag was pressed
                // before the container's listener runs.
                tagLayout.setOnClickListener(new TagClickListener(this, mItem, index, viewHolder));
                if (rowLayout != null) {
                    rowLayout.addView(tagLayout);
                }
            }
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.tagContainer, View.GONE);
        }

        //  bind brand list
        bindBrands(viewHolder, context, layoutInflater);

        //  bind car series list
        bindSeries(viewHolder, context, layoutInflater);
    }


    /**
     * Rebuilds the brand grid from card_content.brand with brand_per_count cells per row, each
     * showing a logo and a name; it runs after bindView has already checked card_content for null.
     */
    private void bindBrands(CarSelectionHolder viewHolder, Context context, LayoutInflater layoutInflater) {
        CarSelectionItemBean mItem = mModel.card_content;
        if (mItem.brand == null || mItem.brand.size() <= 0) {
            UiUtils.setVisibilityIfChanged(viewHolder.brandContainer, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.brandContainer, View.VISIBLE);
            viewHolder.brandContainer.removeAllViews();
            viewHolder.brandContainer.setOnClickListener(getOnItemClickListener());
            // The 20 dp by 20 dp logo size is converted once per bind and passed to the image
            // loader for every cell.
            final int brandWidth = LayoutUtils.dpToPxAdaptive(20.0F);
            final int brandHeight = LayoutUtils.dpToPxAdaptive(20.0F);
            LinearLayout rowLayout = null;
            for (int index = 0; index < mItem.brand.size(); ++index) {
                // A new row starts every brand_per_count brands; unlike the tags, a count of zero
                // is not guarded here and throws.
                if (index % mItem.brand_per_count == 0) {
                    rowLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(layoutParams);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setWeightSum(mItem.brand_per_count);
                    viewHolder.brandContainer.addView(rowLayout);
                }

                // Inflated with the row as parent for its layout parameters, then added to the row
                // explicitly.
                RelativeLayout brandLayout = (RelativeLayout) layoutInflater.inflate(R.layout.dx, rowLayout, false);
                SimpleDraweeView brandImage = (SimpleDraweeView) brandLayout.findViewById(R.id.ue);
                TextView brandTextView = (TextView) brandLayout.findViewById(R.id.uf);
                FrescoUtils.loadImage(brandImage, mItem.brand.get(index).image_url, brandWidth, brandHeight);
                brandTextView.setText(mItem.brand.get(index).brand_name);
                // The listener stores this index in clickBrandPos, then clicks brandContainer.
                brandLayout.setOnClickListener(new BrandClickListener(this, mItem, index, viewHolder));
                if (rowLayout != null) {
                    rowLayout.addView(brandLayout);
                }
            }
        }
    }


    /**
     * Rebuilds the series grid with series_per_count cells per row, each showing a cover image, a
     * name, an optional price and an optional tag. Vertical spacing depends on the whole row: a
     * row where no series has a tag loses its top padding and image margin, and such a row also
     * loses its bottom padding when it is the last one.
     */
    private void bindSeries(CarSelectionHolder viewHolder, Context context, LayoutInflater layoutInflater) {
        CarSelectionItemBean mItem = mModel.card_content;
        if (mItem.series == null || mItem.series.size() <= 0) {
            UiUtils.setVisibilityIfChanged(viewHolder.seriesContainer, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.seriesContainer, View.VISIBLE);
            viewHolder.seriesContainer.removeAllViews();
            viewHolder.seriesContainer.setOnClickListener(getOnItemClickListener());

            // The 90 dp by 60 dp cover size is converted once per bind and passed to the image
            // loader for every cell.
            final int seriesWidth = LayoutUtils.dpToPxAdaptive(90.0F);
            final int seriesHeight = LayoutUtils.dpToPxAdaptive(60.0F);

            LinearLayout rowLayout = null;
            boolean noTagInRow = true;  // 当前行的车系都没有标签
            boolean isLastRow = true; // 当前行是最后一行
            CarSelectionItemBean.SeriesModel seriesItem = null;
            for (int index = 0, size = mItem.series.size(); index < size; ++index) {
                seriesItem = mItem.series.get(index);
                if (index % mItem.series_per_count == 0) {
                    rowLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(layoutParams);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setWeightSum(mItem.series_per_count);
                    viewHolder.seriesContainer.addView(rowLayout);
                    noTagInRow = true;
                    // 检查本行车系是否都没有标签，以及本行是否为最后一行
                    for (int i = index; i < mItem.series_per_count + index && i < size; i++) {
                        // A single series with a non-empty series_tag makes the whole row count as
                        // tagged.
                        noTagInRow = noTagInRow && TextUtils.isEmpty(mItem.series.get(i).series_tag);
                        // The scan stops at the row's end or the list's end, so isLastRow ends up
                        // true only when the row reaches index size - 1; with 5 series at 3 per
                        // row, the first row scans 0 to 2 (false) and the second scans 3 to 4
                        // (true).
                        isLastRow = i == size - 1;
                    }
                }

                RelativeLayout seriesLayout = (RelativeLayout) layoutInflater.inflate(R.layout.cu, rowLayout, false);
                TextView seriesTagTextView = (TextView) seriesLayout.findViewById(R.id.qw);
                ImageView seriesTagImageview = (ImageView) seriesLayout.findViewById(R.id.qx);
                // The tag text and its image are shown or hidden together.
                if (TextUtils.isEmpty(seriesItem.series_tag)) {
                    UiUtils.setVisibilityIfChanged(seriesTagTextView, View.GONE);
                    UiUtils.setVisibilityIfChanged(seriesTagImageview, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(seriesTagTextView, View.VISIBLE);
                    seriesTagTextView.setText(seriesItem.series_tag);
                    UiUtils.setVisibilityIfChanged(seriesTagImageview, View.VISIBLE);
                }
                // Top spacing is decided per row, not per cell: every cell in a tagged row gets 5
                // dp, even a cell without a tag.
                int top = noTagInRow ? 0 : (int) UiUtils.dpToPx(context, 5.0F);
                // Bottom padding is dropped only for a last row with no tags; a tagged last row
                // keeps 5 dp below it.
                int bottom = noTagInRow && isLastRow ? 0 : (int) UiUtils.dpToPx(context, 5.0F);

                // Horizontal padding is a fixed 7.5 dp on each side.
                seriesLayout.setPadding((int) UiUtils.dpToPx(context, 7.5f), top, (int) UiUtils.dpToPx(context, 7.5f), bottom);
                SimpleDraweeView seriesImage = (SimpleDraweeView) seriesLayout.findViewById(R.id.qt);
                // After the load, the image's top margin is set to 8 dp in tagged rows and 0
                // otherwise; the cell is not attached yet, so the changed margin takes effect when
                // it is first laid out.
                FrescoUtils.loadImage(seriesImage, seriesItem.cover_image, seriesWidth, seriesHeight);
                ((RelativeLayout.LayoutParams) seriesImage.getLayoutParams()).topMargin = noTagInRow ? 0 : (int) UiUtils.dpToPx(context, 8.0F);
                TextView seriesTextView = (TextView) seriesLayout.findViewById(R.id.qu);
                seriesTextView.setText(seriesItem.series_name);
                TextView seriesPriceTextView = (TextView) seriesLayout.findViewById(R.id.qv);
                // The price view is hidden when series_price is empty.
                if (TextUtils.isEmpty(seriesItem.series_price)) {
                    UiUtils.setVisibilityIfChanged(seriesPriceTextView, View.GONE);
                } else {
                    UiUtils.setVisibilityIfChanged(seriesPriceTextView, View.VISIBLE);
                    seriesPriceTextView.setText(seriesItem.series_price);
                }
                // The listener stores this index in clickSeriesPos, then clicks seriesContainer.
                seriesLayout.setOnClickListener(new SeriesClickListener(this, mItem, index, viewHolder));
                if (rowLayout != null) {
                    rowLayout.addView(seriesLayout);
                }
            }
        }
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.us;
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SELECTION;
    }

    /**
     * Caches the card's views, found once when the holder is created, so each bind reuses them;
     * the click listeners keep this holder to reach its containers.
     */
    public static final class CarSelectionHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public RelativeLayout moreLayout;
        public LinearLayout tagContainer;
        public LinearLayout brandContainer;
        public LinearLayout seriesContainer;
        public View dividerTop;
        public View dividerMiddle;
        public View dividerBottom;
        public TextView titleView;
        public TextView showMoreView;

        public CarSelectionHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.aj1);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.a53);
            brandContainer = (LinearLayout) itemView.findViewById(R.id.aj2);
            seriesContainer = (LinearLayout) itemView.findViewById(R.id.azz);
            dividerTop = itemView.findViewById(R.id.azv);
            dividerMiddle = itemView.findViewById(R.id.azy);
            dividerBottom = itemView.findViewById(R.id.ri);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.oh);
            titleView = (TextView) itemView.findViewById(R.id.azw);
            showMoreView = (TextView) itemView.findViewById(R.id.azx);
        }
    }
}
