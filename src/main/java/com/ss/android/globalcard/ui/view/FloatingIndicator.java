/*
 * ImageView that pops up over a target view inside a window's content frame and then vanishes.
 * attachTo or attachNear creates it hidden, measures it and adds it to the parent, and showNear
 * then shifts its margins over the target and starts the pop-in. FloatingIndicatorShowListener
 * makes it visible as the pop-in starts and chains animationSet, a grow and fade, when it ends.
 * FloatingIndicatorHideListener then sets it GONE. The measured size lives in static fields, so
 * every instance uses the size from the latest attachTo call.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

public final class FloatingIndicator extends ImageView {
    /**
     * Written by attachTo after measuring and read by showNear to centre and lift the indicator.
     * These fields are shared by all instances.
     */
    private static int indicatorHeight = 0;
    private static int indicatorWidth = 0;
    AnimationSet animationSet;
    int drawableRes = R.drawable.x9;
    DisplayMetrics displayMetrics;
    AlphaAnimation fadeAnimation;
    private LinearInterpolator linearInterpolator;
    private OvershootInterpolator overshootInterpolator;
    ScaleAnimation scaleInAnimation;
    ScaleAnimation scaleOutAnimation;

    private FloatingIndicator(Context context) {
        super(context);
        // Grows from zero to full size about the view's own centre. The overshoot interpolator
        // with tension 2.0, set below, swings it past full size before it settles.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        this.scaleInAnimation = scaleAnimation;
        this.scaleOutAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, 1, 0.5f, 1, 0.5f);
        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // With false, each child animation keeps its own interpolator, so the scale-out stays
        // linear and the fade keeps its own.
        this.animationSet = new AnimationSet(false);
        this.displayMetrics = new DisplayMetrics();
        this.overshootInterpolator = new OvershootInterpolator(2.0f);
        this.linearInterpolator = new LinearInterpolator();
        // Without a window manager, displayMetrics stays unfilled, and the dp offsets in showNear
        // are computed from whatever it holds.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        }
        // The drawable is set here so that the UNSPECIFIED measure in attachTo picks up its
        // natural size.
        applyDrawable();
        scaleAnimation.setInterpolator(this.overshootInterpolator);
        scaleAnimation.setDuration(300L);
        this.scaleOutAnimation.setInterpolator(this.linearInterpolator);
        this.scaleOutAnimation.setDuration(100L);
        this.fadeAnimation.setDuration(100L);
        // Both exit animations run together for 100 ms, so the indicator grows to 1.5 times its
        // size while fading out.
        this.animationSet.addAnimation(this.scaleOutAnimation);
        this.animationSet.addAnimation(this.fadeAnimation);
        this.scaleInAnimation.setAnimationListener(new FloatingIndicatorShowListener(this));
        this.animationSet.setAnimationListener(new FloatingIndicatorHideListener(this));
    }

    /**
     * Reads drawableRes on each call, so changing the field and calling this again swaps the
     * image, though the static size is not remeasured.
     */
    public final void applyDrawable() {
        setImageDrawable(getResources().getDrawable(this.drawableRes));
    }

    /**
     * Places the indicator centred over view, shifted 4 dp right, with its bottom 2 dp above the
     * target's top and then moved down by the target's top padding, and starts the pop-in. Margins
     * are added to, not set, so calling this again moves the indicator relative to where it
     * already is.
     */
    public final void showNear(View view) {
        int horizontalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, this.displayMetrics);
        int verticalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, this.displayMetrics);
        int[] location = new int[2];
        ViewUtils.getRelativeLocation(view, this, location);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without margin params there is no way to position it, so the method returns without
        // moving or animating the indicator.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // For example, with a 100 px target, a 40 px indicator and a density of 2, the left margin
        // gains (100 - 40) / 2 + 8 = 38, minus location[0].
        marginLayoutParams.leftMargin += (-location[0]) + ((view.getWidth() - indicatorWidth) / 2) + horizontalOffset;
        marginLayoutParams.topMargin += ((-location[1]) - indicatorHeight) - verticalOffset;
        marginLayoutParams.topMargin += view.getPaddingTop();
        setLayoutParams(marginLayoutParams);
        startAnimation(this.scaleInAnimation);
    }

    /**
     * Attaches an indicator to the content frame of the window that holds view; null while the
     * view is not in a window.
     */
    public static FloatingIndicator attachNear(View view) {
        // getRootView climbs to the top of the hierarchy, and android.R.id.content finds the
        // window's content frame there. A null view or a non-ViewGroup frame gives null.
        View content = view == null ? null : view.getRootView().findViewById(android.R.id.content);
        return content instanceof ViewGroup ? attachTo((ViewGroup) content) : null;
    }

    public static FloatingIndicator attachTo(ViewGroup viewGroup) {
        boolean notLinear = false;
        // Only RelativeLayout, LinearLayout and FrameLayout parents are accepted, and any other
        // parent gets null with nothing added.
        if (!(viewGroup instanceof RelativeLayout) && !(viewGroup instanceof LinearLayout) && !(viewGroup instanceof FrameLayout)) {
            return null;
        }
        FloatingIndicator floatingIndicator = new FloatingIndicator(viewGroup.getContext());
        floatingIndicator.setId(R.id.k);
        if (!(viewGroup instanceof LinearLayout)) {
            notLinear = true;
        }
        // A LinearLayout child starts GONE, other parents INVISIBLE.
        floatingIndicator.setVisibility(notLinear ? View.INVISIBLE : View.GONE);
        // UNSPECIFIED specs let it take the drawable's natural size, which then sizes both the
        // layout params and the static fields.
        floatingIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        indicatorWidth = floatingIndicator.getMeasuredWidth();
        indicatorHeight = floatingIndicator.getMeasuredHeight();
        viewGroup.addView(floatingIndicator, new ViewGroup.LayoutParams(indicatorWidth, indicatorHeight));
        return floatingIndicator;
    }
}
