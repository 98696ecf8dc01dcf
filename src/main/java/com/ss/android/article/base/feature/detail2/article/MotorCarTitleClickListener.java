/*
 * Handles a tap on a guide title in the article's top bar. It reports a detail_top_guide click
 * carrying the group id, page id, log_pb and the title's name, then opens the title's open_url.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.view.View;

import com.ss.android.article.base.feature.model.MotorCarBarModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class MotorCarTitleClickListener implements View.OnClickListener {
    final NewArticleDetailFragment fragment;
    final MotorCarBarModel.Title title;

    MotorCarTitleClickListener(NewArticleDetailFragment newArticleDetailFragment, MotorCarBarModel.Title title) {
        this.fragment = newArticleDetailFragment;
        this.title = title;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // log_pb is null when the activity or its detail params are missing, and the event is
        // still sent without it.
        String logPb = (this.fragment.getDetailActivity() == null || this.fragment.getDetailActivity().getDetailParams() == null) ? null : this.fragment.getDetailActivity().getDetailParams().logPb;
        new EventClick().obj_id("detail_top_guide").group_id(String.valueOf(this.fragment.mGroupId)).page_id(GlobalStatManager.getCurPageId()).log_pb(logPb).addSingleParam("content_type", "pgc_article").addSingleParam("detail_guide_tab", this.title.name).report();
        // Reporting comes first, then navigation, using the title captured when the listener was
        // built.
        SchemaRouter.open(this.fragment.getActivity(), this.title.open_url, null, null);
    }
}
