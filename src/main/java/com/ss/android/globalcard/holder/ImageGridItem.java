/*
 * Binds one cell of a three-column image grid: it applies the model's corner radius, sizes the
 * cell as a square from the screen width, and loads the image at that size. On the last allowed
 * cell, when more images exist than are shown, it overlays a "+N" count of the hidden ones. Taps
 * on the whole cell go to the shared item click listener.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.simplemodel.ImageGridLayoutModel;

import java.util.List;

/**
 * 图片网格中的单个图片项
 */
public final class ImageGridItem extends SimpleItem<ImageGridLayoutModel> {
    /**
     * Side margin and column gap are both used only for the cell width below.
     */
    private final int sidePadding = LayoutUtils.dpToPx(15.0F);
    private final int gapWidth = LayoutUtils.dpToPx(3.0F);
    public ImageGridItem(ImageGridLayoutModel model, boolean showWidget) {
        super(model, showWidget);
    }

    @Override
    public int getViewType() {
        // Returns 0 instead of a named view type.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mb;
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {

        if (holder == null || mModel == null) {
            return;
        }
        ImageGridHolder viewHolder = (ImageGridHolder) holder;
        // Rounding is set on every bind because a recycled holder may carry the radius of another
        // model.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(mModel.roundedCornerRadius);
        viewHolder.imageView.getHierarchy().setRoundingParams(roundingParams);
        // 每行三张：屏幕宽度减去两侧边距和两处间隔后三等分
        final int wh = (LayoutUtils.getScreenWidth() - sidePadding * 2 - gapWidth * 2) / 3;
        LayoutUtils.setLayoutSize(viewHolder.itemView, wh, wh);
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(viewHolder.imageView, mModel.image_url, wh, wh);
        // position must be the index within the grid. Example: with max_size 9 and total_size 15,
        // position 8 shows "+6"; hideCountHint suppresses it.
        if (position == mModel.max_size - 1 && mModel.total_size > mModel.max_size && !mModel.hideCountHint) {
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.countView.setText("+" + (mModel.total_size - mModel.max_size));
        } else {
            // Hidden in all other cases so a recycled holder never keeps a count from another
            // cell.
            viewHolder.countView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ImageGridHolder(itemView);
    }

    public static final class ImageGridHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public SimpleDraweeView imageView;
        public TextView countView;
        public ImageGridHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.afg);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.aaj);
            countView = (TextView) itemView.findViewById(R.id.ae1);
        }
    }

}
