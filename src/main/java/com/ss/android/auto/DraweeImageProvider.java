/*
 * Gives the global card module Fresco drawee views. isEnabled reports the remote large image
 * switch, createDraweeView builds a LargeImageView, and the two load methods load a URL with or
 * without a target pixel size.
 */
package com.ss.android.auto;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;
import com.ss.c.image.crop.LargeImageView;

final class DraweeImageProvider implements GlobalCardModuleCallbacks.DraweeCallback {
  final AutoApplication owner;

  DraweeImageProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final boolean isEnabled() {
    return MotorMainConfig.getInstance().isUseLargeSizeImage();
  }

  @Override
  public final SimpleDraweeView createDraweeView(Context context) {
    return new LargeImageView(context);
  }

  @Override
  public final void loadUrlSized(SimpleDraweeView view, String url, int widthPx, int heightPx) {
    FrescoUtils.loadImage(view, url, widthPx, heightPx);
  }

  @Override
  public final void loadUrl(SimpleDraweeView view, String url) {
    // LargeImageView instances, such as those from createDraweeView, take the large-image URL
    // path; any other SimpleDraweeView gets a plain setImageURI.
    if (view instanceof LargeImageView) {
      ((LargeImageView)view).setLargeImageUrl(url);
    } else {
      view.setImageURI(url);
    }
  }
}
