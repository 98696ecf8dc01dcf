/*
 * Sorts each touch sequence on the player into a horizontal seek or a vertical scroll on the left
 * or right half, then feeds later moves to PlayerControlView's static scroll handlers. The first
 * move past the touch slop locks the mode, and ACTION_UP or ACTION_CANCEL clears all state. Down,
 * up, cancel and moves after the lock also reach the view's gestureDetector.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;

final class PlayerTouchListener implements View.OnTouchListener {
  // 0 none, 1 horizontal seek, 2 vertical on the right half, 3 vertical on the left half
  private int gestureMode;
  private float downX, downY;
  private float touchSlop;
  /**
   * Unlike downX and downY, these keep the down point for the whole gesture, so they decide the
   * screen half and the edge check.
   */
  private int lastDownX, lastDownY;
  private int viewWidth, viewHeight;

  final PlayerControlView playerView;

  PlayerTouchListener(PlayerControlView playerView) {
    this.playerView = playerView;
    this.gestureMode = 0;
  }
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    float curX = event.getX();
    float curY = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        gestureMode = 0;
        downX = curX;
        downY = curY;
        lastDownX = (int) curX;
        lastDownY = (int) curY;
        if (touchSlop == 0) {
          touchSlop = ViewConfiguration.get(playerView.getContext2()).getScaledTouchSlop();
        }
        // Caches the screen size, not the view's size, on the first down.
        if (viewHeight == 0 || viewWidth == 0) {
          viewWidth = VideoScreenUtils.getScreenWidth(playerView.getContext2());
          viewHeight = VideoScreenUtils.getScreenHeight(playerView.getContext2());
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // The gesture end is sent only in full screen and only if a gesture mode was locked in.
        if (playerView.isFullScreen()) {
          if (gestureMode > 0) {
            ((PlayerControlListener) playerView.player).onGestureDown();
          }
        }
        downX = 0;
        downY = 0;
        lastDownX = 0;
        lastDownY = 0;
        gestureMode = 0;
        break;

      case MotionEvent.ACTION_MOVE:
        float deltaX = curX - downX;
        float deltaY = curY - downY;
        float mX = Math.abs(deltaX);
        float mY = Math.abs(deltaY);
        if (gestureMode > 0) {
          // Moves act only if the gesture began at least twice maxWidth from both the top and the
          // bottom.
          if (lastDownY >= playerView.maxWidth * 2 && viewHeight - lastDownY >= playerView.maxWidth * 2) {
            if (gestureMode == 3) {
              // Example: viewHeight 1080 and maxWidth 40 give (1080 - 80) * 0.8 = 800.
              float actualHeight = (viewHeight - playerView.maxWidth * 2) * 0.8f;
              PlayerControlView.onBrightnessScroll(playerView, deltaY, actualHeight);
            } else if (gestureMode == 2) {
              float actualHeight = (viewHeight - playerView.maxWidth * 2) * 0.8f;
              if (deltaY > 0) {
                PlayerControlView.onVolumeScroll(playerView, deltaY, actualHeight);
              } else if (deltaY < 0) {
                PlayerControlView.onVolumeScroll(playerView, deltaY, actualHeight);
              }
            } else if (gestureMode == 1) {
              int actualRange = (int) ((viewWidth - playerView.maxWidth * 2) * 0.9f);
              // Within maxWidth of either side the seek goes to onSeekBarChanged; elsewhere the
              // direction picks the handler, and a zero deltaX reports nothing.
              if (curX <= playerView.maxWidth || viewWidth - curX <= playerView.maxWidth) {
                PlayerControlView.onSeekBarChanged(playerView, actualRange);
              } else if (deltaX > 0) {
                PlayerControlView.onSeekGestureMove(playerView, mX, actualRange);
              } else if (deltaX < 0) {
                PlayerControlView.onSeekGestureEnd(playerView, mX, actualRange);
              }
            }
          }
          // Moving the reference makes each later delta relative to the previous move.
          downX = curX;
          downY = curY;
          break;
        } else if (mX > touchSlop || mY > touchSlop) {
          if (mX > mY) {
            gestureMode = 1;
          } else if (lastDownX > viewWidth / 2) {
            gestureMode = 2;
          } else {
            gestureMode = 3;
          }
          downX = curX;
          downY = curY;
        }
        // Moves before the lock skip the gesture detector.
        return true;
    }
    playerView.gestureDetector.onTouchEvent(event);
    return true;
  }
}
