/*
 * Binds a feed article to a text-only card: the title, the shared label row, an optional dislike
 * icon and a top or bottom spacer, with no cover image. FeedArticleTextHolder looks up its views
 * once, and bindView refills them from mModel on each bind. attached and localRefresh only rebind
 * the feature label.
 */
package com.ss.android.globalcard.atlas;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.cell.thread.FeedPgcLabelAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.utils.touch.TouchAreaUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.feed.type.ViewTypes;

public final class FeedArticleTextCard extends FeedPgcLabelAdapter<FeedArticleModel> {

    public FeedArticleTextCard(FeedArticleModel model, boolean isFullSpan) {
        super(model, isFullSpan);
        // Double clicks are switched off and a minimum click interval of 800 is set through the
        // base class.
        setDisableDoubleClick(true);
        setMinClickInterval(800L);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new FeedArticleTextHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs ahead of the guard, so it is not skipped for a mismatched holder.
        super.bindView(holder, position);
        if (holder == null || mModel == null || !(holder instanceof FeedArticleTextHolder))
            return;
        FeedArticleTextHolder vh = (FeedArticleTextHolder) holder;
        vh.textView.setText(mModel.title);
        // The dislike icon is shown only when the bean is present and showDislike is true; it then
        // shares the item click listener and has its touch area widened inside the item view.
        if (mModel.motorDislikeInfoBean != null && mModel.motorDislikeInfoBean.showDislike) {
            ViewUtils.setViewVisibility(vh.iconView, View.VISIBLE);
            vh.iconView.setOnClickListener(getOnItemClickListener());
            TouchAreaUtils.expandTouchArea(vh.iconView, vh.itemView);
        } else {
            ViewUtils.setViewVisibility(vh.iconView, View.GONE);
        }
        bindFeatureLabel((RecyclerView.ViewHolder) vh);
        bindFeedLabels(vh);
        // Both blank types 0 means header spacer shown and footer hidden; any other value flips
        // them.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            ViewUtils.setViewVisibility(vh.headerView, View.VISIBLE);
            ViewUtils.setViewVisibility(vh.footerView, View.GONE);
        } else {
            ViewUtils.setViewVisibility(vh.headerView, View.GONE);
            ViewUtils.setViewVisibility(vh.footerView, View.VISIBLE);
        }
        // The item view and the dislike icon both report to the listener from
        // getOnItemClickListener.
        vh.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return ViewTypes.FEED_ARTICLE_TEXT;
    }

    @Override
    public final void attached(RecyclerView.ViewHolder holder) {
        super.attached(holder);
        // On attach the feature label is bound again when the holder matches and a model exists.
        if (holder != null && holder instanceof FeedArticleTextHolder && mModel != null) {
            bindFeatureLabel((FeedArticleTextHolder) holder);
        }
    }

    @Override
    protected final void localRefresh(int minorChange, RecyclerView.ViewHolder holder) {
        super.localRefresh(minorChange, holder);
        if (!(holder instanceof FeedArticleTextHolder)) {
            return;
        }
        // Only codes 100 and 103 rebind the feature label.
        if (minorChange == 100 || minorChange == 103) {
            bindFeatureLabel(holder);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.uk;
    }

    /**
     * Declares no fields of its own; it fills only inherited label fields, leaving any id missing
     * from the layout as null.
     */
    public static final class FeedArticleTextHolder extends FeedPgcLabelHolder {

        public FeedArticleTextHolder(View itemView) {
            super(itemView);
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
