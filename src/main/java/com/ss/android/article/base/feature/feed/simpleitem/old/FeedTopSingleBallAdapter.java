/*
 * Binds one item that shows an image and a title, both taken from the model's bean, with the image
 * requested at a fixed square size through FrescoUtils. Binding is skipped when the holder, model
 * or bean is null, and it happens only on a full bind, when the list is null or empty. Each full
 * bind also sets the shared item click listener on the whole item view, and the constructor
 * applies the click limits first.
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
import com.ss.android.image.FrescoUtils;

import java.util.List;

public final class FeedTopSingleBallAdapter extends SimpleItem<FeedTopSingleBallModel> {

    public static final class ImageTitleHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;
        private TextView title;

        public ImageTitleHolder(View view) {
            super(view);
            this.image = (SimpleDraweeView) view.findViewById(R.id.a5l);
            this.title = (TextView) view.findViewById(R.id.a5m);
        }
    }

    /**
     * 36 dp converted to pixels once, when the class loads, and passed as both width and height of
     * the image request, so the request is square.
     */
    private static final int imageSize = LayoutUtils.dpToPxAdaptive(36.0f);

    public FeedTopSingleBallAdapter(FeedTopSingleBallModel feedTopSingleBallModel, boolean z) {
        super(feedTopSingleBallModel, z);
        // Both click limits are set per instance in the constructor, so they are already in place
        // when the first bind attaches the listener.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ImageTitleHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The bean must be non-null as well, because the title and the image URL are both read
        // from it.
        if (viewHolder != null && this.mModel != null && this.mModel.bean != null) {
            ImageTitleHolder imageTitleHolder = (ImageTitleHolder) viewHolder;
            if (list == null || list.isEmpty()) {
                if (!(imageTitleHolder == null || imageTitleHolder.title == null)) {
                    imageTitleHolder.title.setText(this.mModel.bean.title);
                }
                if (!(imageTitleHolder == null || imageTitleHolder.image == null)) {
                    FrescoUtils.loadImage(imageTitleHolder.image, this.mModel.bean.img_url, imageSize, imageSize);
                }
                if (imageTitleHolder != null) {
                    // setOnClickListener replaces any listener left on a recycled item view, so
                    // the listener always belongs to the current bind.
                    imageTitleHolder.itemView.setOnClickListener(getOnItemClickListener());
                }
            }
        }
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_FEED_TOP_SINGLE_BALL;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.i7;
    }
}
