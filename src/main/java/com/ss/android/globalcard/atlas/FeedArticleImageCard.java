/*
 * Binds a feed article to a card showing its title, one large cover image sized from the screen's
 * short side, the shared label row, an optional dislike icon and a top or bottom spacer.
 * createHolder builds FeedArticleImageHolder, which looks up its views once. bindView fills them
 * from mModel on every bind, while attached and localRefresh only rebind the feature label. The
 * whole item and the dislike icon share the listener from getOnItemClickListener, so that listener
 * must tell the two views apart.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.feed.type.ViewTypes;

public final class FeedArticleImageCard extends FeedPgcLabelAdapter<FeedArticleModel> {

    /**
     * Only base-class settings are made here: double clicks are disabled and the minimum click
     * interval is set to 800.
     */
    public FeedArticleImageCard(FeedArticleModel model, boolean isFullSpan) {
        super(model, isFullSpan);
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedArticleImageHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs before the guard below, so it happens even for a null or foreign
        // holder.
        super.bindView(holder, position);
        if (holder == null || mModel == null || !(holder instanceof FeedArticleImageHolder))
            return;
        FeedArticleImageHolder vh = (FeedArticleImageHolder) holder;
        vh.textView.setText(mModel.title);
        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(vh.cover, View.VISIBLE);
            // Width is the short screen side minus a 15 dp margin on each side; with a 1080 px
            // short side and 45 px margins, minWidth is 990.
            int minWidth = (int) (LayoutUtils.getShortSide() - ViewUtils.dpToPx(vh.cover.getContext(), 15.0f) * 2.0f);
            ImageUrlBean bean = mModel.imageList.get(0);
            // Keep the image's aspect ratio, but never taller than it is wide
            int height = (int) (bean.height * minWidth * 1.0f / bean.width);
            // With minWidth 990, an 800x600 image gives height 742 and is kept, while a 600x900
            // image gives 1485 and is clamped to 990.
            if (height > minWidth) {
                height = minWidth;
            }
            // The same width and height go to the layout and to loadUrlSized, so the requested
            // image size matches the view.
            LayoutUtils.setLayoutSize(vh.cover, minWidth, height);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.cover, bean.url, minWidth, height);
        } else {
            // Hiding the cover here stops a recycled holder from showing a previous article's
            // image.
            ViewUtils.setViewVisibility(vh.cover, View.GONE);
        }
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(vh.iconView, View.VISIBLE);
            vh.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(vh.iconView, vh.itemView);
        } else {
            ViewUtils.setViewVisibility(vh.iconView, View.GONE);
        }
        bindFeatureLabel((RecyclerView.ViewHolder) vh);
        bindFeedLabels(vh);
        // Exactly one spacer ends up visible: the header only when both the current and the next
        // blank type are 0, the footer otherwise.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(vh.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(vh.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(vh.headerView, View.GONE);
            ViewUtils.setViewVisibility(vh.footerView, View.VISIBLE);
        }
        vh.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_ARTICLE_LARGE_IMAGE;
    }

    @Override
    public final void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        if (holder != null && holder instanceof FeedArticleImageHolder && mModel != null) {
            bindFeatureLabel((FeedArticleImageHolder) holder);
        }
    }

    @Override
    protected final void localRefresh(int minorChange, RecyclerView.ViewHolder holder) {
        super.localRefresh(minorChange, holder);
        if (!(holder instanceof FeedArticleImageHolder)) {
            return;
        }
        // Only change codes 100 and 103 rebind the feature label; other codes get just the base
        // refresh.
        if (minorChange == 100 || minorChange == 103) {
            bindFeatureLabel(holder);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.uj;
    }

    /**
     * All fields except cover are inherited from FeedPgcLabelHolder; an id missing from the layout
     * leaves its field null.
     */
    public static final class FeedArticleImageHolder extends FeedPgcLabelHolder {

        SimpleDraweeView cover;

        public FeedArticleImageHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.azl);
            textView = (TextView) itemView.findViewById(R.id.azk);
            featureImage = (SimpleDraweeView) itemView.findViewById(R.id.aod);
            hotLabel = (TextView) itemView.findViewById(R.id.aoh);
            sourceText = (TextView) itemView.findViewById(R.id.aoe);
            commentText = (TextView) itemView.findViewById(R.id.aof);
            timeText = (TextView) itemView.findViewById(R.id.aog);
            autoLabelText = (TextView) itemView.findViewById(R.id.aoi);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.aos);
            feedLabelContainer = itemView.findViewById(R.id.azm);
            titleMoreText = (TextView) itemView.findViewById(R.id.aot);
            iconView = (ImageView) itemView.findViewById(R.id.abb);
            footerView = itemView.findViewById(R.id.t3);
            headerView = itemView.findViewById(R.id.abh);
        }
    }
}
