/*
 * Posted by FullVideoController.checkMobileDataPrompt; if the UI still exists when it runs, it
 * hides the controls and then runs onUiVisible.
 */
package com.ss.android.auto.videosupport.controller.base;

final class DelayedRefreshTask implements Runnable {
  final FullVideoController controller;

  DelayedRefreshTask(FullVideoController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    if (controller.mediaUi != null) {
      controller.resetControls();
      controller.onUiVisible();
    }
  }
}
