/*
 * Forwards touches that start inside a given rectangle of the parent to a target view, as a
 * TouchDelegate. A gesture is claimed on a down inside bounds. Later moves and the up count as
 * inside while they stay within bounds grown by the touch slop. Forwarded events are moved to the
 * target's centre or far outside it, so the target sees either a press on itself or a drag away.
 */
package com.ss.android.utils.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    private Rect bounds;
    private Rect expandedBounds;
    private int touchSlop;
    private View targetView;
    private boolean touching;

    public ExpandedTouchDelegate(Rect bounds, View targetView) {
       super(bounds, targetView);
       this.bounds = bounds;
       this.touchSlop = ViewConfiguration.get(targetView.getContext()).getScaledTouchSlop();
       this.expandedBounds = new Rect(bounds);
       // A negative inset grows the rect by touchSlop on every side; slop 24 turns (10,10,60,40)
       // into (-14,-14,84,64).
       this.expandedBounds.inset(-this.touchSlop, -this.touchSlop);
       this.targetView = targetView;
    }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      int action = event.getAction();
      boolean insideSlop = true;
      boolean handled = false;
      boolean sendToTarget;
      switch (action) {
         // An ACTION_DOWN outside bounds resets touching and falls into default, so that gesture
         // is never forwarded.
         case 0:
            if (this.bounds.contains(x, y)) {
               this.touching = true;
               sendToTarget = true;
               break;
            }
            this.touching = false;
            // falls through
         default:
            sendToTarget = false;
            break;
         case 1:
         case 2:
            sendToTarget = this.touching;
            if (sendToTarget) {
               insideSlop = this.expandedBounds.contains(x, y);
            }
            break;
         case 3:
            sendToTarget = this.touching;
            this.touching = false;
            break;
      }

      if (sendToTarget) {
         View target = this.targetView;
         if (insideSlop) {
            event.setLocation(target.getWidth() / 2, target.getHeight() / 2);
         } else {
            // place the event outside the target view
            float outside = -(this.touchSlop * 2);
            // Two slops beyond the target's origin, so the target treats the pointer as having
            // left it.
            event.setLocation(outside, outside);
         }
         if (target.getVisibility() == View.VISIBLE) {
            handled = target.dispatchTouchEvent(event);
         }
      }
      return handled;
   }
}
