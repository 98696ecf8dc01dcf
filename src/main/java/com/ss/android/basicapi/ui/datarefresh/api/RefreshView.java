/*
 * Status view contract: sets an image and message per type, toggles a loading indicator and
 * reports refresh requests to a RefreshListener.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import android.graphics.drawable.Drawable;

public interface RefreshView {

  void setImage(Drawable errImg, int type);

  void setMessage(CharSequence s, int type);

  void showLoading();

  void hideLoading();

  void setOnRefreshListener(RefreshListener listener);
}
