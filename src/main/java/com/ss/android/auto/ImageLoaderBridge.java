/*
 * Lets the global card module check a remote garage switch and load garage images. Loading goes
 * through ImageHelper, which receives both a Fresco view and a plain ImageView, the image URL, and
 * the error, placeholder and loading resource ids.
 */
package com.ss.android.auto;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.auto.utils.ImageHelper;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

final class ImageLoaderBridge implements GlobalCardModuleCallbacks.GarageImageCallback {
  final AutoApplication owner;

  ImageLoaderBridge(AutoApplication application) {
    owner = application;
  }

  @Override
  public final boolean isImageLoaderReady() {
    // Ready only when the remote series inquiry switch is exactly 1.
    return MotorGarageConfig.getInstance().seriesSubjectInquiryAb == 1;
  }

  @Override
  public final void loadGarageImage(SimpleDraweeView frescoImageView, ImageView imageView, String gifUrl, int errorResId, int placeHolderResId, int loadingResId) {
    // All six arguments are passed through unchanged, so ImageHelper decides which view and which
    // resource to use.
    ImageHelper.loadImage(frescoImageView, imageView, gifUrl, errorResId, placeHolderResId, loadingResId);
  }
}
