/*
 * Subclasses SuperSlidingDrawer, marked with the AutoLayoutSimple annotation. Both constructors
 * only pass their arguments to the parent and add no behavior.
 */
package com.ss.android.auto.autolayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

import im.quar.autolayout.AutoLayoutSimple;

@AutoLayoutSimple
public class AutoSuperSlidingDrawer extends SuperSlidingDrawer
{
  public AutoSuperSlidingDrawer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public AutoSuperSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
