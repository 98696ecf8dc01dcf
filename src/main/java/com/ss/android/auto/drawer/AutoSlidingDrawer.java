/*
 * Adds no behavior to SuperSlidingDrawer. It exposes the attribute-set constructors that layout
 * inflation calls and carries the AutoLayoutSimple annotation.
 */
package com.ss.android.auto.drawer;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

import im.quar.autolayout.AutoLayoutSimple;

@AutoLayoutSimple
public class AutoSlidingDrawer extends SuperSlidingDrawer {
    public AutoSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
