/*
 * Turns drags on a VideoControlView into seek, volume and buffering gestures. A down event records
 * the start point and caches the touch slop and screen size. The first move past the slop fixes
 * the gesture mode for the rest of the stream. Each later move passes only the delta since the
 * previous event to one host handler. Up or cancel notifies the player if a gesture was classified
 * and then resets the state; events that are not returned early also go to the host's
 * gestureDetector for taps.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ss.android.auto.videosupport.ui.control.player.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;

final class GestureTouchListener implements View.OnTouchListener {
    final VideoControlView host;
    private float downX;
    private float downY;
    private int downRawX;
    private int downRawY;
    private float touchSlop;
    private int screenWidth;
    private int screenHeight;
    /**
     * 0:none
     * 1:horizontal swipe
     * 2:vertical swipe on the right half
     * 3:vertical swipe on the left half
     */
    private int gestureMode;

    GestureTouchListener(VideoControlView host) {
        this.host = host;
        this.gestureMode = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                gestureMode = 0;
                downX = x;
                downY = y;
                downRawX = (int) x;
                downRawY = (int) y;
                // A zero touchSlop or screen size means the value has not been read yet. Once the
                // values are non-zero they are kept for later gestures and are not read again.
                if (touchSlop == 0) {
                    touchSlop = ViewConfiguration.get(host.getContext2()).getScaledTouchSlop();
                }
                if (screenHeight == 0 || screenWidth == 0) {
                    screenWidth = VideoScreenUtils.getScreenWidth(host.getContext2());
                    screenHeight = VideoScreenUtils.getScreenHeight(host.getContext2());
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float translateX = x - downX;
                float translateY = y - downY;
                float absTranslateX = Math.abs(translateX);
                float absTranslateY = Math.abs(translateY);
                // Mode 0 means unclassified. Until the move goes past touchSlop on either axis,
                // nothing is dispatched.
                if (gestureMode <= 0) {
                    if (absTranslateX > touchSlop || absTranslateY > touchSlop) {
                        // The larger axis wins. A vertical swipe is split by its start x: with
                        // screenWidth 1080, a start at 700 gives 700 > 540, which is mode 2.
                        if (absTranslateX > absTranslateY) {
                            gestureMode = 0x01;/*left-right swipe*/
                        } else if (downRawX > screenWidth / 2) {/* right side */
                            gestureMode = 0x02;
                        } else {/* left side */
                            gestureMode = 0x03;
                        }
                        // Moving the anchor here makes the first dispatched delta start from the
                        // classification point, not from the original touch.
                        downX = x;
                        downY = y;
                    }
                    // Returning here skips gestureDetector, so these early moves never reach tap
                    // detection.
                    return true;
                }
                // A start within 2*sizeUnit of the top or bottom edge makes every move inert: the
                // anchor follows the finger but no handler runs. For example, sizeUnit 40 gives an
                // 80 px band.
                if (downRawY < (host.sizeUnit << 1) || screenHeight - downRawY < (host.sizeUnit << 1)) {
                    downX = x;
                    downY = y;
                    break;
                }
                if (gestureMode == 0x03) {
                    // Full range for vertical gestures: with screenHeight 1920 and sizeUnit 40 it
                    // is (1920 - 80) * 0.8 = 1472.
                    float screenTranslate = (screenHeight - (host.sizeUnit << 1)) * 0.8F;
                    host.handleBufferingScroll(translateY, screenTranslate);
                } else if (gestureMode == 0x02) {
                    float screenTranslate = (screenHeight - (host.sizeUnit << 1)) * 0.8F;
                    // Both directions pass the signed delta to the same handler, and a zero delta
                    // calls nothing.
                    if (translateY > 0) {/*down*/
                        host.handleVolumeScroll(translateY, screenTranslate);
                    } else if (translateY < 0) {/*up*/
                        host.handleVolumeScroll(translateY, screenTranslate);
                    }
                } else if (gestureMode == 0x01) {/*left-right swipe*/
                    // Horizontal range, for example (1080 - 80) * 0.9 = 900. A finger within
                    // sizeUnit of either side edge calls handleSeekRelease instead of a drag step.
                    int translateXScreen = (int) ((screenWidth - (host.sizeUnit << 1)) * 0.9F);
                    if (x <= host.sizeUnit || screenWidth - x <= host.sizeUnit) {/*swipe from edge*/
                        host.handleSeekRelease(translateXScreen);
                    } else {
                        // Rightward deltas go to handleSeekDrag and leftward ones to
                        // handleGestureSeek; both get the absolute distance.
                        if (translateX > 0) {
                            host.handleSeekDrag(absTranslateX, translateXScreen);
                        } else if (translateX < 0) {
                            host.handleGestureSeek(absTranslateX, translateXScreen);
                        }
                    }
                }
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // onGestureDown fires only when a gesture was classified, so a plain tap does not
                // report it. The cast requires host.player to implement this package's
                // PlayerControlListener.
                if (host.hasPlayer() && gestureMode > 0) {
                    ((PlayerControlListener) host.player).onGestureDown();
                }
                downX = 0;
                downY = 0;
                downRawX = 0;
                downRawY = 0;
                gestureMode = 0;
                break;
            }
            default:
                break;
        }
        host.gestureDetector.onTouchEvent(event);
        return true;
    }
}
