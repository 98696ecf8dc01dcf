/*
 * Adapts a list of related articles to a two-column GridView and records impressions for the cells
 * it shows. getView reuses row views through a RelatedArticlePresenter stored as the view tag,
 * binds the article, and registers an impression only while the adapter is enabled. The canPlay
 * flag gates both isEnabled and isItemEnabled, so no impressions are added until setCanPlay(true).
 * The lifecycle callbacks turn impression tracking on and off and report recorded impressions
 * under categoryName when the screen stops.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.helper.ArticleKeyHelper;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.performance.LifecycleListener;
import com.ss.android.impression.ImpressionAdapter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionItem;
import com.ss.android.impression.ImpressionListener;

import java.util.List;

public final class RelatedArticleGridAdapter extends ImpressionAdapter<GridView>
        implements LifecycleListener {
    Resources resources;
    LayoutInflater inflater;
    List<Article> articles;
    int columnCount;

    Context context;
    Article currentArticle;
    int itemWidth;
    int itemHeight;
    private boolean canPlay;
    private String categoryName;

    public RelatedArticleGridAdapter(Context context, List<Article> articles, Article article) {
        this.articles = articles;
        currentArticle = article;
        this.context = context;
        // Fixed at two; it is also handed to each RelatedArticlePresenter.
        columnCount = 2;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);

        // Cell width splits the short screen side, less one spacing, in two; e.g. short side 1080
        // and spacing 30 give (1080 - 30) / 2 = 525, and height 0.6540881 * 525 truncates to 343.
        final int screenWidth = LayoutUtils.getShortSide();
        final int spacing = resources.getDimensionPixelOffset(R.dimen.i0);
        itemWidth = (screenWidth - spacing) / 2;
        itemHeight = (int) (0.6540881F * itemWidth);
    }

    /**
     * The previous list is cleared when a different list replaces it, so a caller still holding
     * the old list sees it emptied.
     */
    public final void setArticles(List<Article> articles) {
        if (this.articles != null && this.articles != articles) {
            this.articles.clear();
        }
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        if (articles == null) {
            return 0;
        }
        return articles.size();
    }

    @Override
    public final Object getItem(int position) {
        return getArticle(position);
    }

    private Article getArticle(int position) {
        if (articles == null) {
            return null;
        }
        // No bounds check; positions come from the GridView, which stays within getCount.
        return articles.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RelatedArticlePresenter presenter;
        // A new row gets its presenter and cell size once; reused rows keep both.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.v_, null);
            presenter = new RelatedArticlePresenter(context, columnCount);
            presenter.imageView = (NightModeAsyncImageView) convertView.findViewById(R.id.b0u);
            presenter.titleView = (TextView) convertView.findViewById(R.id.aif);
            presenter.titleView.setLines(2);
            convertView.setTag(presenter);

            ViewGroup.LayoutParams layoutParams = presenter.imageView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            presenter.imageView.setLayoutParams(layoutParams);

        } else {
            // A recycled view without a presenter tag is returned unbound.
            presenter = (RelatedArticlePresenter) convertView.getTag();
            if (presenter == null) {
                return convertView;
            }
        }

        Article article = getArticle(position);
        if (article == null) {
            return convertView;
        }

        presenter.bindViews(convertView);
        // A missing current article passes group id 0 to the presenter.
        presenter.bindData(article, currentArticle == null ? 0L : currentArticle.mGroupId);
        presenter.itemType = 37;
        presenter.impressionId = ArticleKeyHelper.buildKey(article.mGroupId, article.mItemId, null);
        // Impressions are recorded only while the adapter is enabled, which requires canPlay.
        if (isEnabled()) {
            addImpression(presenter);
        }

        return convertView;
    }

    public final void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public final boolean isItemEnabled(int position, ImpressionItem item) {
        return super.isItemEnabled(position, item) && canPlay;
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled() && canPlay;
    }

    /**
     * Lazily fetches the recorder for categoryName; with no category name it stays null, and it is
     * not replaced if the category changes later.
     */
    @Override
    public final ImpressionListener getListener() {
        if (listener == null && !StringUtils.isEmpty(categoryName)) {
            listener = ImpressionHelper.getInstance().getRecorder(categoryName);
        }
        return listener;
    }

    /**
     * Impressions resume only when there are items to track.
     */
    @Override
    public final void onResume() {
        impressionEnabled = true;
        if (getCount() > 0) {
            resumeImpressions();
        }
    }

    /**
     * Pauses before disabling so the pause still runs while tracking is on.
     */
    @Override
    public final void onPause() {
        pauseImpressions();
        impressionEnabled = false;
    }

    /**
     * Reports only when a listener was created and a category name is set.
     */
    @Override
    public final void onStop() {
        if (listener != null && !StringUtils.isEmpty(categoryName)) {
            ImpressionHelper.getInstance().reportRecord(listener, categoryName);
        }
    }

    @Override
    public final void onDestroy() {
    }

}
