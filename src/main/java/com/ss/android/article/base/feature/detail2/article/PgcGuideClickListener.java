/*
 * Sends the same detail_top_guide report and navigation as the top-bar title tap. The difference
 * is that it reads the title from the article info's motor car bar model at click time, instead of
 * holding a title object.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class PgcGuideClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;
    final ArticleInfo articleInfo;

    PgcGuideClickListener(NewArticleDetailFragment newArticleDetailFragment, ArticleInfo articleInfo) {
        this.fragment = newArticleDetailFragment;
        this.articleInfo = articleInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // log_pb falls back to null when the activity or its params are absent.
        String logPb = (this.fragment.getDetailActivity() == null || this.fragment.getDetailActivity().getDetailParams() == null) ? null : this.fragment.getDetailActivity().getDetailParams().logPb;
        // mMotorCarBarModel and its title must be non-null at click time, because both the report
        // and the route read them without checks.
        new EventClick().obj_id("detail_top_guide").group_id(String.valueOf(this.fragment.mGroupId)).page_id(GlobalStatManager.getCurPageId()).log_pb(logPb).addSingleParam("content_type", "pgc_article").addSingleParam("detail_guide_tab", this.articleInfo.mMotorCarBarModel.title.name).report();
        SchemaRouter.open(this.fragment.getActivity(), this.articleInfo.mMotorCarBarModel.title.open_url, null, null);
    }
}
