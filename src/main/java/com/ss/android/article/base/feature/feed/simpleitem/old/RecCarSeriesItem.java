/*
 * Binds a recommended car-series row: a cover image, the series name, two formatted counts, a join
 * toggle and a bottom divider. All data comes from the model's seriesListBean and is written only
 * on full binds (null or empty payloads). The join button and the whole row share the adapter's
 * item click listener, so that listener has to tell them apart by the clicked view.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.RecCarSeriesCardModel;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class RecCarSeriesItem extends SimpleItem<RecCarSeriesCardModel> {

    public RecCarSeriesItem(RecCarSeriesCardModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new RecCarSeriesHolder(root);
    }

    /**
     * Decode size for the cover, 84 by 56 dp through the adaptive dp conversion. It is computed
     * once for the class and passed to FrescoUtils.loadImage.
     */
    private static final int imageWidth = LayoutUtils.dpToPxAdaptive(84f);
    private static final int imageHeight = LayoutUtils.dpToPxAdaptive(56f);

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null) {
            return;
        }
        RecCarSeriesItem.RecCarSeriesHolder holder = (RecCarSeriesItem.RecCarSeriesHolder) viewHolder;
        if (payloads == null || payloads.isEmpty()) {
            if (mModel == null || mModel.seriesListBean == null) {
                return;
            }
            // An empty image URL or series name skips that update instead of loading or setting an
            // empty value.
            if (!TextUtils.isEmpty(mModel.seriesListBean.img_url)) {
                FrescoUtils.loadImage(holder.coverImage, mModel.seriesListBean.img_url, imageWidth, imageHeight);
            }
            if (!TextUtils.isEmpty(mModel.seriesListBean.series_name)) {
                holder.nameView.setText(mModel.seriesListBean.series_name);
            }
            // Each count is formatted in its own try block, so an exception from
            // CountUtils.formatCountWan replaces only that label's number with 0 and the other
            // count still binds.
            try {
                String followCount = CountUtils
                        .formatCountWan(mModel.seriesListBean.follow_count);
                holder.followCountView.setText(String.format("%s车友", followCount));
            } catch (Exception ex) {
                holder.followCountView.setText("0车友");
            }
            try {
                String contentCount = CountUtils
                        .formatCountWan(mModel.seriesListBean.gid_count);
                holder.contentCountView.setText(String.format("%s内容", contentCount));
            } catch (Exception ex) {
                holder.contentCountView.setText("0内容");
            }
            // Selected state and text both follow isJoined, so the button's look and label change
            // together on each rebind.
            holder.joinButton.setSelected(mModel.seriesListBean.isJoined);
            holder.joinButton.setText(mModel.seriesListBean.isJoined ? "已加入" : "加入");
            holder.joinButton.setOnClickListener(getOnItemClickListener());
            holder.itemView.setOnClickListener(getOnItemClickListener());
            // isLast() hides the divider under the final row and every other row shows it, so
            // recycled holders always get an explicit state.
            if (isLast()) {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.dividerView, View.GONE);
            } else {
                com.ss.android.basicapi.ui.exposure.UiUtils.setVisibilityIfChanged(holder.dividerView, View.VISIBLE);
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_REC_CAR_SERIES;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.q9;
    }

    /**
     * Views are looked up once per inflated row; the fields are package-private and read only by
     * bindView.
     */
    public static final class RecCarSeriesHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;
        TextView nameView;
        TextView followCountView;
        TextView contentCountView;
        TextView joinButton;
        View dividerView;

        public RecCarSeriesHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.aoo);
            nameView = view.findViewById(R.id.mb);
            followCountView = view.findViewById(R.id.aoq);
            contentCountView = view.findViewById(R.id.aor);
            joinButton = view.findViewById(R.id.agm);
            dividerView = view.findViewById(R.id.abh);
        }
    }
}
