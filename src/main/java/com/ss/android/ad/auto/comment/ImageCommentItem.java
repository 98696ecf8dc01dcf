/*
 * Ad comment row variant that adds one ad image to the base comment views. It returns its layout
 * id as the view type and builds an ImageHolder with one extra image view. In bindExtra it shows
 * the model's ad image, or hides that view when there is no image URL.
 */
package com.ss.android.ad.auto.comment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.ad.auto.model.AdArticleCommentModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.image.FrescoUtils;

public final class ImageCommentItem extends AdCommentItem {

    @Override
    public int getViewType() {
        // Returning the layout id keeps these rows from sharing recycled holders with the date
        // variant, which returns a different layout id.
        return this.getLayoutId();
    }

    @Override
    @NonNull
    protected CommentViewHolder createViewHolder(View view) {
        return new ImageCommentItem.ImageHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qk;
    }

    @Override
    protected void bindExtra(CommentViewHolder viewHolder) {
        // Holders of any other type are skipped, so a view-type mismatch leaves the image view
        // untouched.
        if (mModel != null && viewHolder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageCommentItem.ImageHolder) viewHolder;
            ImageUrlBean image = mModel.getAdImage();
            if (image != null && !TextUtils.isEmpty(image.url)) {
                UiUtils.setVisibilityIfChanged(imageHolder.imageView, View.VISIBLE);
                // The image is requested at a fixed 158 by 106 dp, converted to pixels. The date
                // variant instead scales the image height to the screen's short side.
                FrescoUtils.loadImage(imageHolder.imageView, image.url,
                        LayoutUtils.dpToPx(158.0F),
                        LayoutUtils.dpToPx(106.0F));
            } else {
                UiUtils.setVisibilityIfChanged(imageHolder.imageView, View.GONE);
            }

        }
    }

    public ImageCommentItem(AdArticleCommentModel model, boolean showSepLine) {
        super(model, showSepLine);
    }

    public static final class ImageHolder extends CommentViewHolder {
        SimpleDraweeView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            this.imageView = (SimpleDraweeView) itemView.findViewById(R.id.aph);
        }
    }
}
