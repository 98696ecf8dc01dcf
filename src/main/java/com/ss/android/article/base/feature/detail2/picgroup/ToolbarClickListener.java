/*
 * Routes toolbar clicks by view id to fragment actions: rebinding the item, writing a comment,
 * opening display settings, or going back. Unknown ids are ignored.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.ss.android.autoprice.R;

final class ToolbarClickListener implements View.OnClickListener {
    final NewPicGroupDetailFragment fragment;

    ToolbarClickListener(NewPicGroupDetailFragment fa) {
      this.fragment = fa;
    }

    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.ayl) {
        this.fragment.bindItem();
      } else if (id == R.id.axt) {
        // The write and settings actions each log a picture event before acting.
        this.fragment.onPictureEvent("write_button");
        // Queued messages with what 17 are dropped before the comment flow starts.
        this.fragment.mHandler.removeMessages(17);
        this.fragment.handleWriteComment();
      } else if (id == R.id.b0n) {
        this.fragment.onPictureEvent("preferences");
        this.fragment.handleDisplaySettingClick();
      } else if (id == R.id.b0m) {
        this.fragment.onBackPressed();
      }

    }
  }
