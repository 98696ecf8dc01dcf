/*
 * Redirects touch events from this layout to one chosen view for the rest of the current gesture.
 * After setDispatchView, each event goes straight to that view, shifted by its left and top
 * offsets, and ordinary child dispatch is skipped. An UP or CANCEL clears the target, so later
 * gestures dispatch normally.
 */
package com.ss.android.auto.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DispatchRelativeLayout extends RelativeLayout {
   private View mTargetView;
   private boolean mNeedReset;

   public DispatchRelativeLayout(Context context) {
      super(context);
   }

   public DispatchRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DispatchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      boolean handled;
      if(this.mTargetView != null) {
         // Only the first event after setDispatchView triggers the synthetic down. The copy is
         // recycled after use, and the original event is still shifted and delivered below.
         if(this.mNeedReset) {
            this.mNeedReset = false;
            // send a synthetic ACTION_DOWN so the new target starts a fresh gesture
            MotionEvent downEvent = MotionEvent.obtain(event);
            downEvent.setAction(0);
            downEvent.offsetLocation((float)(-this.mTargetView.getLeft()), (float)(-this.mTargetView.getTop()));
            this.mTargetView.dispatchTouchEvent(downEvent);
            downEvent.recycle();
         }

         // Changes the caller's event in place, moving its coordinates into the target's own
         // frame.
         event.offsetLocation((float)(-this.mTargetView.getLeft()), (float)(-this.mTargetView.getTop()));
         handled = this.mTargetView.dispatchTouchEvent(event);
      } else {
         handled = super.dispatchTouchEvent(event);
      }

      // After CANCEL or UP, routing returns to normal dispatch.
      if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
         this.mTargetView = null;
      }

      return handled;
   }

   public void setDispatchView(View view) {
      this.mTargetView = view;
      this.mNeedReset = true;
   }
}
