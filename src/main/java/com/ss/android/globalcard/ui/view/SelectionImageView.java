/*
 * Image view that switches between a selected and an unselected drawable and owns a hide and a
 * show animation. setImages or applyImage copies the resource ids into selectedImage and
 * unselectedImage, and updateImages derives currentImage and otherImage from the selected flag.
 * The hide set fades out over 100 ms while scaling from 1 to 0.6. The show set fades in over 200
 * ms while scaling from 0.6 to 1. Both sets use an overshoot interpolator, and each reports to its
 * own listener object. While animating is true, setSelected is ignored; playHide sets the flag,
 * and clearAnimation or clearAnimating resets it.
 */
package com.ss.android.globalcard.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.ss.android.skin.image.ImageRequestBuilder;

/**
 * 二态图片ImageView
 */
public final class SelectionImageView extends AppCompatImageView {
    public int selectedRes;
    public int unselectedRes;
    public int selectedImage;
    public int unselectedImage;
    public int currentImage;
    public int otherImage;
    AlphaAnimation fadeOutAnim;
    AlphaAnimation fadeInAnim;
    ScaleAnimation shrinkAnim;
    ScaleAnimation growAnim;
    OvershootInterpolator overshootInterpolator;
    AnimationSet hideSet;
    AnimationSet showSet;
    boolean selected;
    boolean animating;
    private boolean pendingFlag;

    /**
     * Static helper that resets the animating flag on the given view; it always returns false.
     */
    static boolean clearAnimating(SelectionImageView view) {
        view.animating = false;
        return false;
    }

    /**
     * The char argument is not used; it only selects this public constructor, which chains through
     * the byte overload to the real one.
     */
    public SelectionImageView(Context context, char variant) {
        this(context, (byte) 0);
    }

    private SelectionImageView(Context context, byte variant) {
        this(context);
    }

    private SelectionImageView(Context context) {
        super(context, null, 0);
        selected = false;
        animating = false;
        pendingFlag = false;
        fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeInAnim = new AlphaAnimation(0f, 1f);
        // Scales from 0.6 up to full size around the view's center; it is part of the show set.
        shrinkAnim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Scales from full size down to 0.6 around the center; it is part of the hide set.
        growAnim = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A tension of 2 makes each scale pass its end value briefly before settling back.
        overshootInterpolator = new OvershootInterpolator(2f);
        // With false, each child animation keeps its own interpolator and duration instead of
        // sharing the set's.
        hideSet = new AnimationSet(false);
        showSet = new AnimationSet(false);
        fadeOutAnim.setDuration(100);
        fadeInAnim.setDuration(200);
        growAnim.setDuration(100);
        growAnim.setInterpolator(overshootInterpolator);
        shrinkAnim.setDuration(200);
        shrinkAnim.setInterpolator(overshootInterpolator);
        hideSet.addAnimation(fadeOutAnim);
        hideSet.addAnimation(growAnim);
        showSet.addAnimation(fadeInAnim);
        showSet.addAnimation(shrinkAnim);
        hideSet.setAnimationListener(new ImageSwapAnimationListener(this));
        showSet.setAnimationListener(new ViewStateAnimationListener(this));
        // currentImage is still 0 here, because no image ids have been applied yet.
        setImageResource(currentImage);
    }

    public final void setImages(int selectedRes, int unselectedRes, boolean flag) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        applyImage(flag);

    }

    @Override
    public final void setSelected(boolean selected) {

        // A selection change made during the hide or show sequence is dropped, not queued, so the
        // image is not swapped under a running animation.
        if (animating) {
            return;
        }
        this.selected = selected;
        updateImages(selected);
        setImageResource(currentImage);
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    public final boolean isAnimating() {
        return animating;
    }

    private void updateImages(boolean selected) {
        currentImage = selected ? selectedImage : unselectedImage;
        otherImage = selected ? unselectedImage : selectedImage;
    }

    public final void playHide() {
        // Set before starting, so setSelected calls made while the hide runs are ignored.
        animating = true;
        startAnimation(hideSet);
    }

    public final void applyImage(boolean flag) {
        pendingFlag = flag;
        selectedImage = selectedRes;
        unselectedImage = unselectedRes;
        updateImages(selected);
        // A zero id clears the drawable; any other id is loaded through ImageRequestBuilder with
        // this view as the target.
        if (currentImage == 0) {
            setImageDrawable(null);
            return;
        }
        new ImageRequestBuilder().target(this).drawable(currentImage).load();
    }

    @Override
    public final void clearAnimation() {
        super.clearAnimation();
        // Reset after the framework call, so an interrupted animation does not leave setSelected
        // blocked.
        animating = false;
    }

}
