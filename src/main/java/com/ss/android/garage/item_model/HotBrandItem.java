/*
 * Draws one hot brand as an icon and a title. bindView loads the icon through FrescoUtils at a
 * fixed 40 dp square, sets the brand name and attaches the SimpleItem click listener to the whole
 * row.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

final class HotBrandItem extends SimpleItem<HotBrandModel> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView hotIcon;
        TextView hotTitle;
        public ViewHolder(View view) {
            super(view);
            hotIcon = view.findViewById(R.id.ag1);
            hotTitle = view.findViewById(R.id.ag2);
        }
    }

    /**
     * Computed once per item instance. The same value is passed as both width and height, so the
     * image is requested as a 40 dp square in pixels.
     */
    private final int iconSize = LayoutUtils.dpToPxAdaptive(40);

    public HotBrandItem(HotBrandModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty or null URL skips loading and leaves the icon view as it is.
        if (!TextUtils.isEmpty(mModel.image_url)) {
            FrescoUtils.loadImage(viewHolder.hotIcon, mModel.image_url, iconSize,
                    iconSize);
        }
        viewHolder.hotTitle.setText(mModel.brand_name);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return AppConstants.TYPE_HOT_BRAND_ITEM;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.n4;
    }
}
