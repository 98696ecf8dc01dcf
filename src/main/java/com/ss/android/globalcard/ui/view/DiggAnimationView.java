/*
 * Floating image that pops up above an anchor view as tap feedback. attachTo builds the view,
 * hides it and adds it to a supported parent, recording its measured size. animateFrom then moves
 * it over the anchor through its margins and starts the scale-in. The scale-up-and-fade set and
 * both listeners are prepared once in initAnimations.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.globalcard.R;

public class DiggAnimationView extends ImageView {

    /**
     * These are static, so every instance shares the size recorded by the most recent attachTo
     * call.
     */
    private static int viewWidth;   //view内容的宽度,也就是动画中图片的宽度
    private static int viewHeight;  //view内容的高度
    int defaultDrawableRes = R.drawable.add_all_dynamic;
    ScaleAnimation scaleInAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    ScaleAnimation scaleUpAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    AnimationSet animationSet = new AnimationSet(false);
    DisplayMetrics displayMetrics = new DisplayMetrics();

    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2);//先放大，最后弹回
    private LinearInterpolator linearInterpolator = new LinearInterpolator();

    public DiggAnimationView(Context context) {
        super(context);
        initAnimations(context);
    }

    /**
     * @param parent 父布局,支持RelativeLayout、LinearLayout和FrameLayout
     */
    public static DiggAnimationView attachTo(ViewGroup parent) {
        if (!isSupportedParent(parent)) {
            return null;
        }

        DiggAnimationView view = new DiggAnimationView(parent.getContext());
        view.setId(R.id.digg_animation_view);
        // GONE in a LinearLayout so the hidden view takes no slot in its row or column; the other
        // parents get INVISIBLE.
        final int visibility = parent instanceof LinearLayout ? GONE : INVISIBLE;
        view.setVisibility(visibility);
        // Both specs being 0 means UNSPECIFIED, so the measured size is the drawable's intrinsic
        // size, which the constructor has already set.
        view.measure(0, 0);
        viewWidth = view.getMeasuredWidth();
        viewHeight = view.getMeasuredHeight();
        // The parent converts these plain params to its own margin-capable type, which animateFrom
        // relies on.
        parent.addView(view, new ViewGroup.LayoutParams(viewWidth, viewHeight));
        return view;
    }

    private static boolean isSupportedParent(ViewGroup parent) {
        return parent instanceof RelativeLayout ||
                parent instanceof LinearLayout ||
                parent instanceof FrameLayout;
    }

    /**
     * 设置点赞动画图标
     */
    public void updateDrawable(boolean isKinging) {
        int resId = defaultDrawableRes;
        setImageDrawable(getResources().getDrawable(resId));
    }


    /**
     * 初始化动画
     */
    private void initAnimations(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Without a window manager the metrics stay zeroed, so dp offsets convert to 0 px.
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }

        updateDrawable(false);

        scaleInAnimation.setInterpolator(overshootInterpolator);
        // The scale-in runs for 300 ms from nothing to full size around the centre, overshooting
        // before it settles. The exit set then scales to 1.5 and fades out in 100 ms.
        scaleInAnimation.setDuration(300);

        scaleUpAnimation.setInterpolator(linearInterpolator);
        scaleUpAnimation.setDuration(100);

        fadeOutAnimation.setDuration(100);

        animationSet.addAnimation(scaleUpAnimation);
        animationSet.addAnimation(fadeOutAnimation);

        scaleInAnimation.setAnimationListener(new DiggScaleInAnimationListener(this));
        animationSet.setAnimationListener(new DiggFadeOutAnimationListener(this));
    }


    /**
     * 播放动画
     *
     * @param anchorView 点赞动画执行的锚点
     * @param offsetXDp  锚点x偏移(dp)
     * @param offsetYDp  锚点y偏移(dp)
     */
    public void animateFrom(View anchorView, float offsetXDp, float offsetYDp) {

        // Converts dp to px with this view's display density, so 10 dp at density 3 is 30 px; the
        // cast drops any fraction.
        final int offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetXDp, displayMetrics);
        final int offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetYDp, displayMetrics);
        int[] location = new int[2];
        UIUtils.getLocationInUpView(anchorView, this, location, false);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without margin params the view is not moved and no animation starts.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        // The shifts are added to the current margins. Horizontally the view is centred on the
        // anchor: an anchor 100 px wide and a view 40 px wide give (100 - 40) / 2 = 30 px. The top
        // margin subtracts the view height and offsetY, lifting the view above that point.
        marginLayoutParams.leftMargin = marginLayoutParams.leftMargin + -location[0] + (anchorView.getWidth() - viewWidth) / 2 + offsetX;
        marginLayoutParams.topMargin = marginLayoutParams.topMargin + -location[1] - viewHeight - offsetY + anchorView.getPaddingTop();
        setLayoutParams(marginLayoutParams);
        startAnimation(scaleInAnimation);
    }
}
