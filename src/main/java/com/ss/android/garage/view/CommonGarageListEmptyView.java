/*
 * Adapts CommonEmptyView to EmptyProxy: each proxy method forwards to an inherited one, with show
 * and hide mapped to the loading calls.
 */
package com.ss.android.garage.view;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.OnRefreshCall;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshListener;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.feed.R;

public class CommonGarageListEmptyView extends CommonEmptyView implements EmptyProxy {

  protected CommonGarageListEmptyView() {
    super(null);
  }

  private ImageView iconView;

  @Override
  protected void bindViews() {
    super.bindViews();
    // Runs after super.bindViews() so contentView is set; the image is made square at dpToPx(41)
    // only when both it and its layout params exist.
    iconView = (ImageView) contentView.findViewById(R.id.image);
    if (iconView != null) {
      ViewGroup.LayoutParams lp = iconView.getLayoutParams();
      if (lp != null) {
        lp.width = LayoutUtils.dpToPx(41);
        lp.height = lp.width;
      }
    }
  }

  @Override
  public void setIcon(Drawable drawable, int load_error) {
    super.setImage(drawable, load_error);

    // Besides the inherited setImage, a load_error of 1 also puts the drawable straight onto the
    // icon view.
    if (iconView != null && load_error == 1) {
      iconView.setImageDrawable(drawable);
    }
  }

  @Override
  public void setText(CharSequence text, int mode) {
    setMessage(text, mode);
  }

  @Override
  public void show() {
    showLoading();
  }

  @Override
  public void hide() {
    hideLoading();
  }

  @Override
  public void setOnRefreshListener(OnRefreshCall listener) {
    // The cast makes this call pick the overload taking RefreshListener instead of this method;
    // the lambda passes each refresh type on to the given listener.
    setOnRefreshListener((RefreshListener) type -> listener.onRefresh(type));
  }
}
