/*
 * Draws four filled bars with shuffled heights as a looping indicator. An infinite one-second
 * Animation applies no visual transform of its own; its applyTransformation only invalidates the
 * view, which makes onDraw run on every animation frame. The height list and the draw counter are
 * static, so all instances share them. The animation starts on attach and on any setVisibility
 * call other than GONE, and GONE clears it.
 */
package com.ss.android.article.base.feature.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ss.android.article.base.R;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshManagerThemeR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoSoundTipView extends View {

    private Context mContext;

    private Paint mBaseLinePaint;
    private int mLineColor;

    private static int mRandIndex = 1;
    private static List<Integer> heightSet = new ArrayList<Integer>();

    public NoSoundTipView(Context context) {
        super(context);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoSoundTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mLineColor = RefreshManagerThemeR.getColor(mContext, R.color.no_sound_line_color, false);

        mBaseLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBaseLinePaint.setStyle(Paint.Style.FILL);
        mBaseLinePaint.setColor(mLineColor);

        // the height list is shared by all instances, fill it only once
        if (heightSet.isEmpty()) {
            // Each value is an offset down from a top line at y=60, so a larger value draws a
            // shorter bar.
            heightSet.add(10);
            heightSet.add(25);
            heightSet.add(35);
            heightSet.add(50);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trace from the initial 1: the first two draws see 1 and 2 and bump the counter to 2 and
        // 3. The third draw sees 3, resets it to 0, shuffles, then bumps it to 1, so the bar
        // heights change once every three frames, counted across all instances.
        if (mRandIndex % 3 == 0) {
            mRandIndex = 0;
            Collections.shuffle(heightSet);
        }
        // Each bar is 10px wide, with 5px gaps starting at x=75, its bottom at y=130 and its top
        // at height+60; a value of 10 gives a 60px bar and 50 gives a 20px bar. Coordinates are
        // raw pixels and are not scaled for density.
        mRandIndex++;
        // 1
        canvas.drawRect(new RectF(75, heightSet.get(0) + 60, 85, 130), mBaseLinePaint);
        // 2
        canvas.drawRect(new RectF(90, heightSet.get(1) + 60, 100, 130), mBaseLinePaint);
        // 3
        canvas.drawRect(new RectF(105, heightSet.get(2) + 60, 115, 130), mBaseLinePaint);
        // 4
        canvas.drawRect(new RectF(120, heightSet.get(3) + 60, 130, 130), mBaseLinePaint);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            clearAnimation();
        } else {
            // INVISIBLE also takes this branch, and each call builds a new animation that replaces
            // the current one.
            startAnim();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    public void startAnim() {
        final NoSoundAnimation noSoundAnim = new NoSoundAnimation();
        noSoundAnim.setDuration(1000);
        noSoundAnim.setRepeatCount(Animation.INFINITE);
        noSoundAnim.setRepeatMode(Animation.RESTART);
        this.startAnimation(noSoundAnim);
    }

    private class NoSoundAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Forcing a redraw on each frame is the animation's whole effect, so the number of
            // redraws follows the frame rate, not the 1000 ms duration.
            invalidate();
        }

    }
}
