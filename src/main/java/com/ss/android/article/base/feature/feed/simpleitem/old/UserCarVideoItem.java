/*
 * Binds a single user car video card: a cover image from the first entry of the bean's image list,
 * a title and an optional point label. All data comes from feedUgcCardSingleBean and is written
 * only on full binds. Each holder view is null-checked before use, and the whole card carries the
 * adapter's item click listener.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.UserCarVideoSingleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class UserCarVideoItem extends SimpleItem<UserCarVideoSingleModel> {

    public UserCarVideoItem(UserCarVideoSingleModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View root) {
        return new UserCarVideoHolder(root);
    }

    /**
     * Cover decode size of 103 by 152 dp through the adaptive conversion, shared by all instances.
     */
    private static final int imageWidth = com.ss.android.basicapi.ui.exposure.LayoutUtils.dpToPxAdaptive(103f);
    private static final int imageHeight = com.ss.android.basicapi.ui.exposure.LayoutUtils.dpToPxAdaptive(152f);

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (viewHolder == null || mModel == null) {
            return;
        }
        UserCarVideoItem.UserCarVideoHolder holder = (UserCarVideoItem.UserCarVideoHolder) viewHolder;
        if (payloads == null || payloads.isEmpty()) {
            // A model without feedUgcCardSingleBean binds nothing, not even the click listener.
            if (holder == null || mModel == null || mModel.feedUgcCardSingleBean == null) {
                return;
            }
            if (holder.titleView != null && !TextUtils.isEmpty(mModel.feedUgcCardSingleBean.title)) {
                holder.titleView.setText(mModel.feedUgcCardSingleBean.title);
            }
            // Only the first image is used; an empty list, a null first entry or an empty URL
            // skips the load.
            if (holder.coverImage != null && mModel.feedUgcCardSingleBean.image_list != null
                    && !mModel.feedUgcCardSingleBean.image_list.isEmpty()) {
                ImageUrlBean imgBean = mModel.feedUgcCardSingleBean.image_list.get(0);
                if (imgBean != null && !TextUtils.isEmpty(imgBean.url)) {
                    FrescoUtils.loadImage(holder.coverImage, imgBean.url, imageWidth, imageHeight);
                }
            }
            // The label is hidden when point_label is null and shown with its name otherwise, so
            // each bind sets the visibility explicitly.
            if (holder.labelView != null) {
                if (mModel.feedUgcCardSingleBean.point_label == null) {
                    ViewUtils.setViewVisibility(holder.labelView, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(holder.labelView, View.VISIBLE);
                    holder.labelView.setText(mModel.feedUgcCardSingleBean.point_label.name);
                }
            }
            // Set on every full bind so a recycled holder gets this item's listener.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_USER_CAR_VIDEO;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.zb;
    }

    /**
     * Looks up views once per row; the cover and label ids are the same ids UgcVideoCardItem uses
     * for its cover and car tag.
     */
    public static final class UserCarVideoHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;
        TextView labelView;
        TextView titleView;

        public UserCarVideoHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.ac_);
            labelView = view.findViewById(R.id.b1u);
            titleView = view.findViewById(R.id.hx);
        }
    }
}
