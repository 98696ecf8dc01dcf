/*
 * Gives the player controller its full-screen media UI by returning the fragment's
 * mMediaUiFullScreen field. The context argument is ignored, so each call returns whatever object
 * the fragment holds at that moment.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;

final class FullScreenUiProvider
  implements UiPlayerController.MediaUiFactory
{
  final NewAdVideoDetailFragment fragment;
  
  FullScreenUiProvider(NewAdVideoDetailFragment paramNewAdVideoDetailFragment)
  {
    this.fragment = paramNewAdVideoDetailFragment;
  }
  
  @Override
  public final Object createMediaUi(Context context)
  {
    return this.fragment.mMediaUiFullScreen;
  }
}
