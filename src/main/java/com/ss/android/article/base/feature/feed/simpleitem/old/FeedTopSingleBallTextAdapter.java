/*
 * Binds an image-and-title item whose content is aligned by its place in the row, with the
 * container's gravity chosen from isFirst and isLast. The title and image come from the model's
 * bean, the image is requested at a 36 dp square size, and the whole item view gets the shared
 * click listener. Binding needs a non-null holder, model and bean, and it runs only on a full
 * bind, when the list is null or empty. The constructor disables double clicks and sets a minimum
 * click interval.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopSingleBallModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class FeedTopSingleBallTextAdapter extends SimpleItem<FeedTopSingleBallModel> {

    /**
     * The container is a RelativeLayout so that its gravity can move the image and title together
     * as a group.
     */
    public static final class ContainerHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private SimpleDraweeView image;
        private TextView title;

        public ContainerHolder(View view) {
            super(view);
            this.container = (RelativeLayout) view.findViewById(R.id.v0);
            this.image = (SimpleDraweeView) view.findViewById(R.id.a5l);
            this.title = (TextView) view.findViewById(R.id.a5m);
        }
    }

    /**
     * 36 dp in pixels, computed once at class load and used for both sides of the image request.
     */
    private static final int ballSize = LayoutUtils.dpToPxAdaptive(36.0f);

    public FeedTopSingleBallTextAdapter(FeedTopSingleBallModel feedTopSingleBallModel, boolean z) {
        super(feedTopSingleBallModel, z);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ContainerHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int i, List list) {
        if (viewHolder != null && this.mModel != null && this.mModel.bean != null) {
            ContainerHolder containerHolder = (ContainerHolder) viewHolder;
            if (list == null || list.isEmpty()) {
                // Example with three items: the gravities are LEFT, CENTER and RIGHT in order, so
                // the content reaches both ends of the row with the middle item centered. With two
                // items they are LEFT and then RIGHT.
                if (!(containerHolder == null || containerHolder.container == null)) {
                    // First item: CENTER_VERTICAL|LEFT. Last item: CENTER_VERTICAL|RIGHT. Any other
                    // item: CENTER. A single item is both
                    // first and last, and isFirst is checked first, so it aligns left.
                    if (isFirst()) {
                        containerHolder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else if (isLast()) {
                        containerHolder.container.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    } else {
                        // Gravity is set on every full bind, CENTER included, because a recycled
                        // holder may still carry LEFT or RIGHT from an end position.
                        containerHolder.container.setGravity(Gravity.CENTER);
                    }
                }
                if (!(containerHolder == null || containerHolder.title == null)) {
                    containerHolder.title.setText(this.mModel.bean.title);
                }
                if (!(containerHolder == null || containerHolder.image == null)) {
                    FrescoUtils.loadImage(containerHolder.image, this.mModel.bean.img_url, ballSize, ballSize);
                }
                if (containerHolder != null) {
                    // setOnClickListener replaces whatever listener a recycled item view still
                    // holds.
                    containerHolder.itemView.setOnClickListener(getOnItemClickListener());
                }
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_SINGLE_BALL_TEXT;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i8;
    }
}
