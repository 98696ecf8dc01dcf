/*
 * Handles messages about one article's favorite state. Message 1005 flips the favorite flag,
 * copies it into the info cache and the user-repin flag, and shows a toast for the new state. It
 * then posts a status event keyed by the group id. Any other message only refreshes the activity's
 * favorite icon, and only when the display type is 0 and the fragment is not finishing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class FavorHandler extends Handler {
    final NewPicGroupDetailFragment fragment;
    final Article article;

    FavorHandler(NewPicGroupDetailFragment fa, Article a) {
      this.fragment = fa;
      this.article = a;
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1005) {
        this.article.mIsFavor = !this.article.mIsFavor;
        // The cache entry is updated only when one already exists for this group id. A missing
        // entry is not created.
        if (this.fragment.mInfoCache != null && this.fragment.mInfoCache.get(this.article.mGroupId) != null) {
          this.fragment.mInfoCache.get(this.article.mGroupId).isFavor = this.article.mIsFavor;
        }

        this.article.mUserRepin = this.article.mIsFavor;
        // The toast follows the flipped value, so going from false to true shows the a16 string
        // and going back shows a1l.
        if (this.article.mIsFavor) {
          ToastUtils.showToastResWithIcon(this.fragment.getContext(), R.string.a16, R.drawable.l_);
        } else {
          ToastUtils.showToastResWithIcon(this.fragment.getContext(), R.string.a1l, R.drawable.l_);
        }

        // The group id is posted as a string together with the already-flipped flag.
        StatusEvent.post(String.valueOf(this.article.getGroupId()), this.article.mIsFavor);
      } else if (this.fragment.getCurrentDisplayType() == 0 && !this.fragment.isFinishing()) {
        this.fragment.getDetailActivity().setFavorIconSelected(this.article.mIsFavor, false);
      }

    }
  }
