/*
 * Handles the positive button of the large-image prompt. It resets the app's flow mode and sets
 * the click counter to 50, a value that matches no showing threshold, so the prompt stops
 * appearing.
 */
package com.ss.android.article.base.feature.detail2.article.callback;

import android.content.DialogInterface;

import com.ss.android.auto.config.context.AppSettings2;

final class RepeatDialogClickListener implements DialogInterface.OnClickListener {
  final ArticleWebPresenter outer;
  final AppSettings2 config;

  RepeatDialogClickListener(ArticleWebPresenter presenter, AppSettings2 settings) {
    outer = presenter;
    config = settings;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    outer.appConfig.resetFlowMode();
    config.setField(config.clickShowLargeImageBtn, Integer.valueOf(50));
  }
}
