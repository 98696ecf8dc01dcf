/*
 * Handles a click on the point-index control. It reports a click event with the activity's group
 * id, plus the article's log_pb when an article is loaded and null otherwise, then opens the
 * end-side drawer.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.Gravity;
import android.view.View;

import com.ss.android.event.EventClick;
import com.ss.android.event.GlobalStatManager;

final class DetailPointIndexClickListener implements View.OnClickListener {

	final NewDetailActivity activity;

	DetailPointIndexClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new EventClick().obj_id("article_view_point_index").demand_id("102353").group_id(String.valueOf(activity.groupId))
				.page_id(GlobalStatManager.getCurPageId())
				.log_pb(activity.getArticle() != null ? activity.getArticle().mLogPb : null).report();

		// Gravity.END follows layout direction: the right edge in left-to-right layouts and the
		// left edge in right-to-left ones. Opening it in code works even while
		// DetailDrawerListener keeps the drawer locked closed.
		activity.drawerLayout.openDrawer(Gravity.END);
	}
}
