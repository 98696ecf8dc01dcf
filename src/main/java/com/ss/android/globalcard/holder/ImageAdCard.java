/*
 * Abstract base for image ad cards whose holder adds a photo view and a thumbnail view. Its footer
 * binding sends taps on both image views to the card's item click listener.
 */
package com.ss.android.globalcard.holder;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.simplemodel.FeedAdModel;

/**
 * 图片广告卡片基类
 */
public abstract class ImageAdCard extends FeedBaseAdItem {

    /**
     * Points the inherited textView at this layout's text id and looks up the two image views.
     */
    public class ImageAdHolder extends FeedAdHolder {
        public ImageView thumbnailView;
        public SimpleDraweeView photoView;

        public ImageAdHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.ad1);
            thumbnailView = view.findViewById(R.id.ad4);
            photoView = view.findViewById(R.id.ad3);
        }
    }

    public ImageAdCard(FeedAdModel model, boolean isChaos) {
        super(model, isChaos);
    }

    @Override
    protected final void bindAdFooter(FeedAdHolder adViewHolder) {
        if (adViewHolder == null || !(adViewHolder instanceof ImageAdHolder)) {
            return;
        }
        ImageAdHolder holder = (ImageAdHolder) adViewHolder;
        // The photo and the thumbnail share the same item click listener.
        holder.photoView.setOnClickListener(getOnItemClickListener());
        holder.thumbnailView.setOnClickListener(getOnItemClickListener());
    }
}
