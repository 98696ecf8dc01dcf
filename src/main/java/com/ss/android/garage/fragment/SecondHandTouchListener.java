/*
 * On each touch-down in SecondHandCarFragment's web view, decides whether the web view's parents
 * may intercept the gesture. Parents are asked not to intercept only when three things hold: the
 * page's JavaScript object is a GeoLocationBridge, it reports itself scrollable with a position
 * list, and the touch falls inside one of the listed rectangles. That region then gets the gesture
 * inside the page. On every other down, interception is allowed again, and the listener never
 * consumes the event.
 */
package com.ss.android.garage.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.garage.webview.GeoLocationBridge;
import com.ss.android.garage.webview.PosList;

final class SecondHandTouchListener implements View.OnTouchListener {
    final SecondHandCarFragment fragment;

    SecondHandTouchListener(SecondHandCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Only ACTION_DOWN is inspected; later events of the gesture leave the setting as it is.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.mJsObject != null && fragment.mJsObject instanceof GeoLocationBridge) {
                GeoLocationBridge bridge = (GeoLocationBridge) fragment.mJsObject;
                if (bridge.isScrollable() && bridge.getPosList() != null) {
                    PosList posList = bridge.getPosList();
                    boolean touched = false;
                    if (posList.positions != null && !posList.positions.isEmpty()) {
                        for (PosList.Pos pos : posList.positions) {
                            int left = pos.left;
                            int right = pos.left + pos.width;
                            int top = pos.top;
                            int bottom = pos.top + pos.height;
                            // Bounds are exclusive on every side. Example: with left 10 and width
                            // 100, x must be above 10 and below 110, so a touch exactly on an edge
                            // counts as outside.
                            boolean xValid = x > left && x < right;
                            boolean yValid = y > top && y < bottom;
                            if (xValid && yValid) {
                                touched = true;
                                break;
                            }
                        }
                    }
                    if (touched) {
                        fragment.mWebview.requestDisallowInterceptTouchEvent(true);
                    } else {
                        fragment.mWebview.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    fragment.mWebview.requestDisallowInterceptTouchEvent(false);
                }
            } else {
                fragment.mWebview.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the web view handle the touch as usual.
        return false;
    }
}
