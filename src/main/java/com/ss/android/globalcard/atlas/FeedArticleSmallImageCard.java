/*
 * Binds a feed article to a small-image card: title, first cover image loaded at a fixed size, a
 * top tag for pinned articles, the shared label row, an optional dislike icon and a top or bottom
 * spacer. The card builds a FeedArticleSmallImageHolder, whose constructor resolves the views
 * once, and bindView refills them from mModel on each bind. attached and localRefresh touch only
 * the feature label, so other fields change only through a full bind.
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

public final class FeedArticleSmallImageCard extends FeedPgcLabelAdapter<FeedArticleModel> {

    public FeedArticleSmallImageCard(FeedArticleModel model, boolean isFullSpan) {
        super(model, isFullSpan);
        // The base class gets double clicks disabled and a minimum click interval of 800.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedArticleSmallImageHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, before this card checks the holder type and model.
        super.bindView(holder, position);
        if (holder == null || mModel == null || !(holder instanceof FeedArticleSmallImageHolder))
            return;
        FeedArticleSmallImageHolder vh = (FeedArticleSmallImageHolder) holder;
        vh.textView.setText(mModel.title);
        if (mModel.imageList != null && !mModel.imageList.isEmpty()) {
            ViewUtils.setViewVisibility(vh.cover, View.VISIBLE);
            // Only the first image is shown; the loader is asked for 113 x 74 dp scaled by
            // dpToPxAdaptive, and the view keeps its layout size.
            ImageUrlBean bean = mModel.imageList.get(0);
            GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(vh.cover, bean.url, LayoutUtils.dpToPxAdaptive(113.0f), LayoutUtils.dpToPxAdaptive(74.0f));
            // The top tag is shown only inside the cover branch. A holder with no cover hides
            // the tag.
            if (mModel.motorTopArticle) {
                ViewUtils.setViewVisibility(vh.topTag, View.VISIBLE);
            } else {
                ViewUtils.setViewVisibility(vh.topTag, View.GONE);
            }
        } else {
            // Cover and tag are hidden together when the list is null or empty.
            ViewUtils.setViewVisibility(vh.cover, View.GONE);
            ViewUtils.setViewVisibility(vh.topTag, View.GONE);
        }
        // A missing dislike bean or a false showDislike hides the icon.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(vh.iconView, View.VISIBLE);
            vh.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(vh.iconView, vh.itemView);
        } else {
            ViewUtils.setViewVisibility(vh.iconView, View.GONE);
        }
        // The feature label is bound on every full bind as well as on attach and on some partial
        // refreshes.
        bindFeatureLabel((RecyclerView.ViewHolder) vh);
        bindFeedLabels(vh);
        // Header visible and footer gone only when both blank types are 0; any other pair swaps
        // them.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(vh.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(vh.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(vh.headerView, View.GONE);
            ViewUtils.setViewVisibility(vh.footerView, View.VISIBLE);
        }
        // The item click goes to the same listener as the dislike icon.
        vh.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        // Reattach rebinds only the feature label, and only with a matching holder and a model.
        if (holder != null && holder instanceof FeedArticleSmallImageHolder && mModel != null) {
            bindFeatureLabel((FeedArticleSmallImageHolder) holder);
        }
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_ARTICLE_SMALL_IMAGE;
    }

    @Override
    protected final void localRefresh(int minorChange, RecyclerView.ViewHolder holder) {
        super.localRefresh(minorChange, holder);
        if (!(holder instanceof FeedArticleSmallImageHolder)) {
            return;
        }
        // Only minor change codes 100 and 103 lead to a feature label rebind.
        if (minorChange == 100 || minorChange == 103) {
            bindFeatureLabel(holder);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.um;
    }

    /**
     * Resolves cover and topTag plus the inherited label views once; ids absent from the layout
     * leave null fields.
     */
    public static final class FeedArticleSmallImageHolder extends FeedPgcLabelHolder {

        SimpleDraweeView cover;
        ImageView topTag;

        public FeedArticleSmallImageHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.azl);
            topTag = (ImageView) itemView.findViewById(R.id.azn);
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
