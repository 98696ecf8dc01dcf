/*
 * Title card whose content is a list of images. The nested item loads the first image into a
 * SimpleDraweeView through FrescoUtils, and the view holder finds that view by id. The same layout
 * resource serves as both the layout and the view type.
 */
package com.ss.android.globalcard.simplemodel.afterhavingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class CustomizeTitleModel extends SimpleModel {
    /**
     * A mutable public static, so one value is shared by all instances; this class never reads it.
     */
    public static int type = 12000;
    public CustomizeTitleContentBean card_content;

    @Override
    public SimpleItem createItem(boolean isOwner) {
        return new AHCCustomizeTitleItem(this, isOwner);
    }

    public static class AHCCustomizeTitleItem extends SimpleItem<CustomizeTitleModel> {
        /**
         * Converted from dp to pixels once per item instance and passed to FrescoUtils.loadImage
         * as the requested size.
         */
        private int dp60 = LayoutUtils.dpToPx(60.0F);
        private int dp122 = LayoutUtils.dpToPx(122.0F);

        public AHCCustomizeTitleItem(CustomizeTitleModel model, boolean showNegativeFeedback) {
            super(model, showNegativeFeedback);
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int pos, List payloads) {
            // When the model, content or image list is missing or empty, or the first entry is
            // null, nothing is loaded and the view keeps whatever image it already had.
            if (mModel == null || mModel.card_content == null || CollectionUtils.isEmpty(mModel.card_content.image_list))
                return;
            ImageUrlBean imageUrlBean = mModel.card_content.image_list.get(0);
            if (imageUrlBean == null) return;
            FrescoUtils.loadImage(((ViewHolder) holder).mTitle, imageUrlBean.url, dp60, dp122);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ln;
        }

        /**
         * Uses the layout id as the view type, so this item's type value matches its layout
         * resource.
         */
        @Override
        public int getViewType() {
            return R.layout.ln;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (SimpleDraweeView) itemView.findViewById(R.id.ac8);
        }
    }

    public static class CustomizeTitleContentBean {
        public List<ImageUrlBean> image_list;
    }
}
