/*
 * One tile in a horizontal row of recommended car series, showing a brand icon, series image,
 * name, price and compare button. bindView scales all sizes by the screen width over 375. The tile
 * at position 0 gets its own background, margins and paddings, so each layout value is set in both
 * branches to undo what a recycled holder held at another position. The tile and the compare
 * button share the item click listener.
 */
package com.ss.android.globalcard.garage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.util.ImageLoader;
import com.ss.android.globalcard.simplemodel.garage.RecommendCarSeriesSingleModel;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class RecommendSeriesItem extends FeedItemAdapter<RecommendCarSeriesSingleModel> {
    public RecommendSeriesItem(RecommendCarSeriesSingleModel model, boolean isAttachData) {
        super(model, isAttachData);
    }

    @Override
    public int getViewType() {
        return ViewTypes.RECOMMEND_CAR_SERIES_SINGLE;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new SeriesItemHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        SeriesItemHolder itemHolder = (SeriesItemHolder) holder;

        // Example: a 1080 px wide screen gives 2.88, so normal tiles are (int) (104 * 2.88) = 299
        // px wide and the first is (int) (112 * 2.88) = 322 px.
        float density = LayoutUtils.getScreenWidth() / 375f;

        int normalWidth = (int) (104 * density);
        int firstWidth = (int) (112 * density);
        // Layout params are changed in place, and only when they are margin params; other kinds
        // keep their width, height and margin.
        ViewGroup.LayoutParams lp = itemHolder.itemLayout.getLayoutParams();
        if (position == 0) {
            itemHolder.itemLayout.setBackgroundResource(R.drawable.aaz);
            itemHolder.itemLayout.setPadding(0, 0, 0, 0);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = (int) (7 * density);
                lp.width = firstWidth;
                // The tile's height follows its content.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            itemHolder.itemLayout.setPadding(0, 0, (int) (8 * density), 0);
            itemHolder.itemLayout.setBackgroundResource(R.drawable.ab0);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
                lp.width = normalWidth;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // The brand icon sits 12 scaled units from the left on the first tile and 4 on the rest,
        // for example 34 and 11 px at 2.88.
        ViewGroup.LayoutParams lpCk = itemHolder.brandIconView.getLayoutParams();
        if (lpCk instanceof ViewGroup.MarginLayoutParams) {
            if (position == 0) {
                ((ViewGroup.MarginLayoutParams) lpCk).leftMargin = (int) (12 * density);
            } else {
                ((ViewGroup.MarginLayoutParams) lpCk).leftMargin = (int) (4 * density);
            }
        }

        // The height keeps an 80:53 ratio from the truncated width: at 2.88 the width is 230 and
        // the height is (int) (230 / 80f * 53) = 152.
        int seriesIconWidth = (int) (80 * density);
        int seriesIconHeight = (int) (seriesIconWidth / 80f * 53);
        // The brand icon is requested with 0 for both sizes, while the series image gets the
        // computed size.
        ImageLoader.loadImage(itemHolder.brandIconView, mModel.brand_icon, 0, 0, false, R.id.ae0);
        ImageLoader.loadImage(itemHolder.seriesIconView, mModel.series_icon, seriesIconWidth, seriesIconHeight, false, R.id.qq);
        itemHolder.priceView.setText(mModel.price_desc);
        if (position == 0) {
            // The first tile pads the name by 8 scaled units plus 4 dp on each side; the rest use
            // 4 dp only.
            int padding = (int) (8 * density) + LayoutUtils.dpToPx(4);
            itemHolder.seriesNameView.setPadding(padding, 0, padding, 0);
        } else {
            int padding = LayoutUtils.dpToPx(4);
            itemHolder.seriesNameView.setPadding(padding, 0, padding, 0);
        }
        itemHolder.seriesNameView.setText(mModel.series_name);
        // The compare button is hidden first and shown with its listener only when the garage
        // callback reports isImageLoaderReady, so a recycled holder never keeps it visible
        // otherwise.
        itemHolder.compareButton.setVisibility(View.GONE);
        if (GlobalCardModuleCallbacks.getGarageCallback().isImageLoaderReady()) {
            itemHolder.compareButton.setVisibility(View.VISIBLE);
            itemHolder.compareButton.setOnClickListener(getOnItemClickListener());
        }
        itemHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ma;
    }

    public static final class SeriesItemHolder extends RecyclerView.ViewHolder {
        ViewGroup itemLayout;
        SimpleDraweeView brandIconView;
        SimpleDraweeView seriesIconView;
        TextView seriesNameView;
        TextView priceView;
        TextView compareButton;

        public SeriesItemHolder(View view) {
            super(view);
            itemLayout = (ViewGroup) view.findViewById(R.id.v0);
            brandIconView = (SimpleDraweeView) view.findViewById(R.id.ae0);
            seriesIconView = (SimpleDraweeView) view.findViewById(R.id.qq);
            seriesNameView = (TextView) view.findViewById(R.id.qu);
            priceView = (TextView) view.findViewById(R.id.ady);
            compareButton = (TextView) view.findViewById(R.id.adz);
        }

    }
}
