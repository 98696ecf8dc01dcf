/*
 * Turns a RelatedNewsModel into a RecyclerView row whose layout holds one LinearLayout container.
 * The holder looks up that container once, and each bind hands it to the model's ArticleInfo
 * through its iDetailBindArticle callback, together with the ad id and the like and report
 * listeners, which fill the container.
 */
package com.ss.android.article.base.autocomment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.article.base.autocomment.model.RelatedNewsModel;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;

import java.util.List;

public final class RelatedNewsItem extends SimpleItem<RelatedNewsModel> {

    public RelatedNewsItem(RelatedNewsModel model, boolean showDivider) {
        super(model, showDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ArticleInfo articleInfo = mModel.articleInfo;
        // If articleInfo or its binder is null, nothing is cleared, so the container keeps
        // whatever the last bind put into it.
        if (articleInfo != null && articleInfo.iDetailBindArticle != null) {
            articleInfo.iDetailBindArticle.bindArticleInfo(holder.container, articleInfo, articleInfo.mAdId, articleInfo.onLikeClickListener, articleInfo.onReportClickListener);
        }
    }

    @Override
    public int getViewType() {
        // VideoInfoLayoutItem returns this same view type, and its layout also exposes a container
        // under R.id.ip.
        return ViewTypes.DETAIL_CONTAINER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w0;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ip);
        }
    }
}
