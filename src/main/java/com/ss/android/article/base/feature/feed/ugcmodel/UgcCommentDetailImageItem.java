/*
 * A recycler item for one comment picture. bindView sets the model's image url on the drawee that
 * the holder found once. The view type is taken from the layout id.
 */
package com.ss.android.article.base.feature.feed.ugcmodel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

/**
 * Shows one picture of a ugc comment detail header.
 */
public class UgcCommentDetailImageItem extends SimpleItem<UgcCommentDetailImageModel> {

    /**
     * preload is passed unchanged to the base item.
     */
    public UgcCommentDetailImageItem(UgcCommentDetailImageModel model, boolean preload) {
        super(model, preload);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ugc_comment_detail_image_item;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A foreign holder type, a missing model or a missing image skips the bind, so a recycled
        // view keeps its old picture.
        if (!(holder instanceof ViewHolder) || mModel == null || mModel.image == null) {
            return;
        }
        ((ViewHolder) holder).imageView.setImageURI(mModel.image.url);
    }

    @Override
    public int getViewType() {
        // The layout id is unique in the app, so it also serves as the view type.
        return getLayoutId();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is made and reused on every bind.
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.ugc_comment_detail_image);
        }
    }
}
