/*
 * Binds an image-and-title item that also has a divider view, which only the first item shows. The
 * title, the image and the click listener come from the model's bean as in
 * FeedTopSingleBallAdapter, with the image requested at a 36 dp square size. All work happens on a
 * full bind only, when the list is null or empty, and nothing is bound when the holder, model or
 * bean is null. The constructor disables double clicks and sets a minimum click interval before
 * the first bind.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopSingleBallModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class FeedTopSingleBallDividerAdapter extends SimpleItem<FeedTopSingleBallModel> {

    /**
     * Fields are package-private and looked up once per inflated view. The image and title ids are
     * the same as in the other single-ball holders, and the divider is the one extra view.
     */
    public static final class ImageDividerHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView titleView;
        View divider;

        public ImageDividerHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.a5l);
            this.titleView = (TextView) view.findViewById(R.id.a5m);
            this.divider = view.findViewById(R.id.a5n);
        }
    }

    /**
     * Computed once at class load from 36 dp and passed as both width and height, so the image
     * request is square.
     */
    private static final int imageSize = LayoutUtils.dpToPxAdaptive(36.0f);

    public FeedTopSingleBallDividerAdapter(FeedTopSingleBallModel feedTopSingleBallModel, boolean z) {
        super(feedTopSingleBallModel, z);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ImageDividerHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The bean is required as well because the title and the image URL are read from it.
        if (viewHolder != null && this.mModel != null && this.mModel.bean != null) {
            ImageDividerHolder imageDividerHolder = (ImageDividerHolder) viewHolder;
            if (list == null || list.isEmpty()) {
                if (!(imageDividerHolder == null || imageDividerHolder.titleView == null)) {
                    imageDividerHolder.titleView.setText(this.mModel.bean.title);
                }
                if (!(imageDividerHolder == null || imageDividerHolder.image == null)) {
                    // The image URL and the fixed pixel size go to FrescoUtils together; the entry
                    // check has already made sure the bean is non-null.
                    FrescoUtils.loadImage(imageDividerHolder.image, this.mModel.bean.img_url, imageSize, imageSize);
                }
                if (!(imageDividerHolder == null || imageDividerHolder.divider == null)) {
                    // Only the first item shows the divider. Other items use GONE, which
                    // removes its space from the layout.
                    if (isFirst()) {
                        // Both branches call setVisibilityIfChanged, so a holder that moves from
                        // the first position to another loses its divider, and one that moves the
                        // other way gets it back.
                        UiUtils.setVisibilityIfChanged(imageDividerHolder.divider, View.VISIBLE);
                    } else {
                        UiUtils.setVisibilityIfChanged(imageDividerHolder.divider, View.GONE);
                    }
                }
                if (imageDividerHolder != null) {
                    // Setting the listener again on each full bind replaces any listener left by
                    // the holder's earlier position.
                    imageDividerHolder.itemView.setOnClickListener(getOnItemClickListener());
                }
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_SINGLE_BALL_DIVIDER;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i6;
    }
}
