package com.ss.android.basicapi.framework.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullLoadingViewTest {

    /** A start asked for before the animation is set plays once the animation arrives. */
    @Test
    public void startAskedBeforeTheAnimationPlaysWhenItArrives() {
        Context context = RuntimeEnvironment.getApplication();
        PullLoadingView view = new PullLoadingView(context);
        view.startAnimation(null);
        view.setComposition(LottieComposition.Factory.fromFileSync(context, "dicar_loading_view.json"));

        assertTrue(view.isAnimating());
    }

    /** A start cleared before the animation is set does not play when it arrives. */
    @Test
    public void startClearedBeforeTheAnimationDoesNotPlayWhenItArrives() {
        Context context = RuntimeEnvironment.getApplication();
        PullLoadingView view = new PullLoadingView(context);
        view.startAnimation(null);
        view.clearAnimation();
        view.setComposition(LottieComposition.Factory.fromFileSync(context, "dicar_loading_view.json"));

        assertFalse(view.isAnimating());
    }
}
