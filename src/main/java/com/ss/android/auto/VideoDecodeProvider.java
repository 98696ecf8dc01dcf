/*
 * Computes a video's display size by delegating to VideoScreenUtils.computeFitSize with the video
 * size, the bounds and the scale type, returning its int array unchanged.
 */
package com.ss.android.auto;

import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

/**
 * 视频相关
 */
final class VideoDecodeProvider implements GlobalCardModuleCallbacks.VideoCallback {
  final AutoApplication owner;

  VideoDecodeProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final int[] computeIntArray(int videoWidth, int videoHeight, int maxWidth, int maxHeight, int scaleType) {
    return VideoScreenUtils.computeFitSize(videoWidth, videoHeight, maxWidth, maxHeight, scaleType);
  }
}
