/*
 * Runnable that calls the activity's refreshDetail when run, so a refresh can be posted and
 * performed later.
 */
package com.ss.android.article.base.feature.detail2.view;

final class DetailRefreshRunnable implements Runnable {

	final NewDetailActivity activity;

	DetailRefreshRunnable(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshDetail();
	}
}
