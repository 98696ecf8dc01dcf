/*
 * Row model for one video of a collection list. createItem wraps the model in a CollectionItem,
 * which inflates its layout, builds a CollectionHolder and binds the video in mData. The binding
 * sets the title, a center-cropped thumbnail with a color placeholder and failure image, an
 * optional episode label, and an orange title when the video is the current one. Every row reports
 * view type 0.
 */
package com.ss.android.article.base.feature.detail2.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.autoprice.R;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public class VideoCollectionModel extends SimpleModel {
    public String group_id;
    public String logpb;
    public String car_series_id;
    public String car_series_name;
    public ArticleInfo.Video mData;

    static final class CollectionHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;
        public TextView episodeView;
        public TextView titleView;

        /**
         * Views are looked up once per inflated row and reused on later binds.
         */
        CollectionHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.a1l);
            episodeView = (TextView) view.findViewById(R.id.a1m);
            titleView = (TextView) view.findViewById(R.id.a1n);
        }
    }

    static final class CollectionItem extends SimpleItem<VideoCollectionModel> {
        CollectionItem(VideoCollectionModel model, boolean showDivider) {
            super(model, showDivider);
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.go;
        }

        @Override
        protected final RecyclerView.ViewHolder createHolder(View view) {
            return new CollectionHolder(view);
        }

        @Override
        protected final void bindView(RecyclerView.ViewHolder t, int pos, List payloads) {
            t.itemView.setOnClickListener(getOnItemClickListener());
            CollectionHolder holder = (CollectionHolder) t;
            VideoCollectionModel model = getModel();
            ArticleInfo.Video video = model.mData;
            holder.titleView.setText(video.title);
            // The placeholder and failure image are the same solid color, so loading and failed
            // thumbnails look alike.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(t.itemView.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(t.itemView.getContext(), R.color.cz)))
                    .setFailureImage(new ColorDrawable(ContextCompat.getColor(t.itemView.getContext(), R.color.cz))).build();
            holder.imageView.setHierarchy(hierarchy);
            FrescoUtils.loadImage(holder.imageView, video.thumbUri);
            if (!TextUtils.isEmpty(video.episode_text)) {
                holder.episodeView.setText(video.episode_text);
                UIUtils.setViewVisibility(holder.episodeView, View.VISIBLE);
            } else {
                UIUtils.setViewVisibility(holder.episodeView, View.GONE);
            }
            // #FF9100 marks the current video; the same orange marks the selected row in
            // VideoThumbCollectionModel.
            @ColorInt int color = video.isCurrent() ? Color.parseColor("#FF9100") : Color.BLACK;
            holder.titleView.setTextColor(color);
            getModel();
        }

        @Override
        public final int getViewType() {
            return 0;
        }
    }

    @Override
    public SimpleItem createItem(boolean showDivider) {
        return new CollectionItem(this, showDivider);
    }
}
