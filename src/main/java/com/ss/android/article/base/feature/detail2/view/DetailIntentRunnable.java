/*
 * Runnable that passes an intent, captured at construction, to the activity presenter's
 * finishAdSchemeActivity. The presenter is fetched when the runnable runs, not when it is built.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Intent;

import com.ss.android.article.base.feature.detail2.presenter.DetailPresenter;

final class DetailIntentRunnable implements Runnable {

	final NewDetailActivity activity;
	final Intent intent;

	DetailIntentRunnable(NewDetailActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		DetailPresenter presenter = activity.getPresenter();
		presenter.finishAdSchemeActivity(intent);
	}
}
