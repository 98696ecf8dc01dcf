/*
 * Overlay that pops a floating digg icon at a given point. showDigg takes an ImageView from
 * viewPool or creates one that shares a static drawable. It positions the icon so its bottom
 * center sits on the point, tilts it randomly and runs a two-stage animation: a quick pop-in
 * scale, then a delayed upward drift that grows and fades. The attached DiggAnimationListener
 * hands the view to RecycleViewTask when the whole animation ends.
 */
package com.ss.android.auto.ugc.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class VideoDiggLayout extends FrameLayout {

    /**
     * Idle icon views awaiting reuse. showDigg polls one from here before creating a new view, and
     * a pooled view that still has a parent is not added again.
     */
    Queue<ImageView> viewPool = new LinkedList<>();

    Random random;
    int iconHeight = -1;
    int iconWidth = -1;
    private Context context;
    /**
     * Loaded from the context of the first icon ever created, then shared by every icon of every
     * layout instance.
     */
    private static Drawable diggDrawable = null;

    public VideoDiggLayout(Context context) {
        this(context, null);
    }

    public VideoDiggLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDiggLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        random = new Random();

        // The icon box is 72 by 79 dp, converted to pixels once per layout.
        iconWidth = (int)ViewUtils.dip2Px(context,72F);
        iconHeight = (int)ViewUtils.dip2Px(context,79F);
    }

    public final void showDigg(float x,float y)
    {
        ImageView view = null;
        // A pool miss creates a new ImageView; a pooled view keeps the drawable it was given when
        // it was created.
        if(viewPool.isEmpty())
        {
            view = new ImageView(context);
            if(diggDrawable == null)
            {
                diggDrawable = ContextCompat.getDrawable(context,R.drawable.ac1);
            }
            view.setImageDrawable(diggDrawable);
        }else{
            view = viewPool.poll();
        }


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconWidth,iconHeight);
        // The left margin centers the icon on x, and the top margin puts its bottom edge at y. For
        // example, a 216 by 237 px icon at (500, 800) gets margins of 392 and 563.
        params.setMargins((int)(x - iconWidth / 2),(int)(y - iconHeight),0,0);
        view.setLayoutParams(params);
        if(view.getParent() == null)
        {
            addView(view);
        }

        // The tilt is a whole number of degrees from -20 to 19.
        int rotation = random.nextInt(40);
        rotation -= 20;
        view.setRotation(rotation);


        AnimationSet set;
        ScaleAnimation scaleAnimationStart;
        AnimationSet endAnimation;
        // false lets each child of the outer set keep its own interpolator and timing.
        set = new AnimationSet(false);


        // Pop-in stage: shrinks from 1.6 to normal size around the center over 300 ms with
        // overshoot. Fill before and fill after keep the scale applied outside that window.
        scaleAnimationStart = new ScaleAnimation(
                1.6F,1.0F,
                1.6F,1.0F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F);

        scaleAnimationStart.setFillAfter(true);

        scaleAnimationStart.setInterpolator(new OvershootInterpolator());
        scaleAnimationStart.setFillBefore(true);
        scaleAnimationStart.setDuration(300);

        // after the pop-in, the icon drifts upward along its tilt while scaling and fading out
        endAnimation = new AnimationSet(true);

        // Starts 500 ms after the set, leaving a 200 ms pause after the 300 ms pop-in, and runs
        // for 500 ms. The true flag passed above makes its three children share this decelerate
        // interpolator.
        endAnimation.setDuration(500);
        endAnimation.setStartOffset(500);
        endAnimation.setFillAfter(true);
        endAnimation.setInterpolator(new DecelerateInterpolator());


        // The end scale ranges from 2.0 to 2.9 in steps of 0.1; for example, nextInt returning 5
        // gives 2.5.
        float endScale = (random.nextInt(10) + 20F) / 10F;

        // A pivot y of 1.0 scales around the bottom center.
        ScaleAnimation endScaleAnimation = new ScaleAnimation(1.6f, endScale, 1.6f, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation endAlphaAnimation = new AlphaAnimation(1.0f, 0f);

        int distance = (int)ViewUtils.dip2Px(context,50F);
        // Rises between one and just under two times 50 dp; for example, a distance of 150 px
        // gives a translateY from -150 to -299.
        float translateY = -(distance + random.nextInt(distance));

        // The horizontal shift is translateY times the tangent of half the tilt, since PI *
        // rotation / 360 is half the rotation in radians. A 20-degree tilt with translateY of -200
        // gives about -200 * tan(10°) ≈ -35.
        float translateX = (float) ((translateY * Math.tan((Math.PI * rotation) / 360)));
        TranslateAnimation endTranslateAnimation = new TranslateAnimation(0.0F, translateX, 0.0F, translateY);

        endAnimation.addAnimation(endScaleAnimation);
        endAnimation.addAnimation(endAlphaAnimation);
        endAnimation.addAnimation(endTranslateAnimation);

        set.addAnimation(scaleAnimationStart);
        set.addAnimation(endAnimation);

        view.startAnimation(set);
        // The listener recycles this view when the whole set ends, 1000 ms after it starts.
        set.setAnimationListener(new DiggAnimationListener(this,view));
    }
}
