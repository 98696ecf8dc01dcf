/*
 * Image view that switches between a selected and an unselected drawable, either at once through
 * setSelected or with an animated swap through playHideAnimation. The hide set fades and shrinks
 * the image; its end listener flips selected and sets the new drawable, and the show set grows it
 * back and clears animating. While animating is true, setSelected is ignored. Drawable ids come
 * from the day ids, which XML attributes or setResourceIds set and refreshImage copies into the
 * active pair.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.ss.android.auto.customview.R;
import com.ss.android.skin.image.ImageRequestBuilder;

public class AnimationImageView extends android.support.v7.widget.AppCompatImageView {

    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
    AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);

    ScaleAnimation scaleInAnimation;
    ScaleAnimation scaleOutAnimation;
    OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2);
    AnimationSet hideAnimationSet = new AnimationSet(false);
    AnimationSet showAnimationSet = new AnimationSet(false);

    public int selectedResId;//选中图片资源id
    public int unselectedResId;//未选中图片资源id

    public int selectedDayResId;//选中图片资源id
    public int unselectedDayResId;//未选中图片资源id
    public int currentResId; //当前状态资源id
    public int alternateResId;//过渡图片资源id

    boolean selected = false;
    boolean animating = false;
    private boolean pendingUpdate = false;

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created here but still before init, which sets their durations and adds them to the
        // animation sets; calling init any earlier would hit null fields.
        scaleInAnimation = new ScaleAnimation(0.6f, 1, 0.6f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutAnimation = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        init(context, attrs, defStyleAttr);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context) {
        this(context, null);
    }

    /**
     * 更新资源,完成后自动刷新界面
     */
    public void setResourceIds(int selectedDayResId, int unselectedDayResId, boolean isSelected) {
        this.selectedDayResId = selectedDayResId;
        this.unselectedDayResId = unselectedDayResId;
        refreshImage(isSelected);
    }

    @Override
    public void setSelected(boolean selected) {
        if (animating) {
            return;
        }
        this.selected = selected;
        applyCurrentRes(selected);
        setImageResource(currentResId);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * 是否处在动画过程中
     */
    public boolean isAnimating() {
        return animating;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationImageView, defStyleAttr, 0);
            selectedDayResId = typedArray.getResourceId(R.styleable.AnimationImageView_selectedResDay, 0);
            unselectedDayResId = typedArray.getResourceId(R.styleable.AnimationImageView_unselectedResDay, 0);
            // Runs before the animations are configured; it only needs the two day ids just read.
            refreshImage(pendingUpdate);
            typedArray.recycle();
        }

        // One full swap takes about 300 ms: 100 ms to hide, then 200 ms to show. The overshoot
        // interpolator with tension 2 makes each scale pass its target before settling.
        fadeOutAnimation.setDuration(100);
        fadeInAnimation.setDuration(200);

        scaleOutAnimation.setDuration(100);
        scaleOutAnimation.setInterpolator(overshootInterpolator);
        scaleInAnimation.setDuration(200);
        scaleInAnimation.setInterpolator(overshootInterpolator);
        hideAnimationSet.addAnimation(fadeOutAnimation);
        hideAnimationSet.addAnimation(scaleOutAnimation);
        showAnimationSet.addAnimation(fadeInAnimation);
        showAnimationSet.addAnimation(scaleInAnimation);
        hideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Flipped between the two halves, so the new drawable is set while the image is
                // faded out.
                selected = !selected;
                // currentResId is recomputed after the flip, so the image shown follows the new
                // state.
                applyCurrentRes(selected);
                setImageResource(currentResId);
                startAnimation(showAnimationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only place a completed swap clears the flag; a swap that is cut short relies
                // on the clearAnimation override instead.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        setImageResource(currentResId);
    }

    /**
     * 获取当前状态和非该状态下的图片资源id
     *
     * @param checked 判断是否处于checked状态
     */
    private void applyCurrentRes(boolean checked) {

        currentResId = checked ? selectedResId : unselectedResId;
        alternateResId = checked ? unselectedResId : selectedResId;
    }


    public void playHideAnimation() {
        // Set before the animation starts, so a setSelected that arrives mid-swap is ignored.
        animating = true;
        startAnimation(hideAnimationSet);
    }

    /**
     * 刷新图片
     */
    public void refreshImage(boolean isSelected) {
        // Copies the day ids into the active pair and picks the current id by the view's selected
        // field; the argument is recorded in pendingUpdate.
        pendingUpdate = isSelected;
        selectedResId = selectedDayResId;
        unselectedResId = unselectedDayResId;
        applyCurrentRes(selected);
        // A zero id clears the drawable; any other id is loaded through ImageRequestBuilder with
        // this view as the target.
        if (currentResId == 0) {
            setImageDrawable(null);
        } else {
            new ImageRequestBuilder().target(this).drawable(currentResId).load();
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        animating = false;
    }
}
