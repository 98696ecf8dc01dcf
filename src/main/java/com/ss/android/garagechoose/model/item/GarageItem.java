/*
 * Binds a GarageModel into a brand row: an optional cover image loaded through Fresco at the icon
 * size, the brand name, a separator that changes at the end of a run of brand rows, and an
 * optional coloured series count. The icon size is fixed when the item is built. Clicks anywhere
 * on the row go to the item's click listener.
 */
package com.ss.android.garagechoose.model.item;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garagechoose.util.GarageChooserScreenUtils;
import com.ss.android.garagechoose.util.ViewUtils;
import com.ss.android.garagechoose.constants.ViewTypes;
import com.ss.android.garagechoose.model.GarageModel;

import java.util.List;

public final class GarageItem extends SimpleItem<GarageModel> {
    /**
     * Used as both width and height; a value of 0 or less means no image request is made.
     */
    private final int imageSize;

    public GarageItem(GarageModel model, boolean isshowdivider) {
        super(model, isshowdivider);
        // Size is read once per item, so GarageChooserScreenUtils.init must run before any GarageItem is
        // created.
        this.imageSize = GarageChooserScreenUtils.getIconSize();
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new GarageViewHolder(view);
    }

    protected void bindView(RecyclerView.ViewHolder holder, int position, List list) {
        GarageViewHolder brand_holder = (GarageViewHolder)holder;
        // A null model returns before any view is touched, so a recycled row keeps its previous
        // content and click listener.
        if(this.mModel == null) {
            return;
        }

        if(this.mModel.showCoverImg) {
            ViewUtils.setVisibilityIfValid(brand_holder.coverImage, View.VISIBLE);
            // An empty URL sends no request and leaves the view's current controller in place.
            if(!TextUtils.isEmpty(this.mModel.image_url)) {
                SimpleDraweeView coverImage = brand_holder.coverImage;
                String imageUrl = this.mModel.image_url;
                int width = this.imageSize;
                int height = this.imageSize;
                // Load the cover resized to the icon size
                if(coverImage != null && !TextUtils.isEmpty(imageUrl) && width > 0 && height > 0) {
                    // The image bypasses Fresco's disk cache and is decoded at a square of
                    // imageSize on each side.
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).disableDiskCache()
                            .setResizeOptions(new ResizeOptions(width, height));
                    // Passing the old controller lets Fresco reuse it; animated images start
                    // playing on load.
                    coverImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setImageRequest(builder.build())).setOldController(coverImage.getController())).setAutoPlayAnimations(true)).build());
                }
            }
        }
        else {
            ViewUtils.setVisibilityIfValid(brand_holder.coverImage, View.GONE);
        }

        brand_holder.brandName.setText(this.mModel.brand_name);
        // A brand row that ends its run shows lastSeparator, otherwise the inner separator.
        // Example: brand, brand, title gives the separator on the first brand and lastSeparator on
        // the second, as does the final row of the list.
        if(this.getNextType() != this.getViewType() || this.isLast()) {
            brand_holder.lastSeparator.setVisibility(View.VISIBLE);
            brand_holder.separator.setVisibility(View.GONE);
        }
        else {
            brand_holder.lastSeparator.setVisibility(View.GONE);
            brand_holder.separator.setVisibility(View.VISIBLE);
        }

        if(this.mModel.showSeriesCount) {
            ViewUtils.setVisibilityIfValid(brand_holder.seriesCountView, View.VISIBLE);
            // The count is formatted into a resource string, and the span that follows assumes the
            // number opens that string.
            String formatted_str = String.format(brand_holder.seriesCountView.getContext().getString(R.string.mc), this.mModel.seriesCount);
            SpannableString ss = new SpannableString(formatted_str);
            // A count above zero takes one colour; zero or a negative count takes the other.
            ForegroundColorSpan color_span = this.mModel.seriesCount > 0 ? new ForegroundColorSpan(brand_holder.seriesCountView.getContext().getResources().getColor(R.color.gk)) : new ForegroundColorSpan(brand_holder.seriesCountView.getContext().getResources().getColor(R.color.gj));
            // Span length is the digit count, so a count of 12 colours the first two characters.
            ss.setSpan(color_span, 0, String.valueOf(this.mModel.seriesCount).length() + 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            brand_holder.seriesCountView.setText(ss);
        }
        else {
            ViewUtils.setVisibilityIfValid(brand_holder.seriesCountView, View.GONE);
        }

        // Set on every bind that passes the null check, so a recycled row always clicks through to
        // this item.
        holder.itemView.setOnClickListener(this.getOnItemClickListener());
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    public int getViewType() {
        // Compared with the next row's type to choose which separator this row shows.
        return ViewTypes.TYPE_GARAGE;
    }

    @Override  // com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem
    protected int getLayoutId() {
        return R.layout.k6;
    }

    /**
     * Child views are looked up once per holder and reused on each bind.
     */
    public static final class GarageViewHolder extends RecyclerView.ViewHolder {
        TextView seriesCountView;
        TextView brandName;
        SimpleDraweeView coverImage;
        View separator;
        View lastSeparator;

        public GarageViewHolder(View view) {
            super(view);
            this.coverImage = (SimpleDraweeView) view.findViewById(R.id.g1);
            this.brandName = (TextView) view.findViewById(R.id.bo);
            this.seriesCountView = (TextView) view.findViewById(R.id.a_b);
            this.separator = view.findViewById(R.id.m);
            this.lastSeparator = view.findViewById(R.id.tt);
        }
    }
}
