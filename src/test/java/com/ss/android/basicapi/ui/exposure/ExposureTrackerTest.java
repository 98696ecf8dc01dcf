/*
 * Checks that ExposureTracker reports only real changes between shown and hidden for one card view
 * to its listener. The changes come from lifecycle calls, forced checks, layout moves and
 * visibility changes. Each expected list grows by exactly one entry per change, so a call that
 * leaves the state unchanged must add nothing.
 */
package com.ss.android.basicapi.ui.exposure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposureTrackerTest {

    @Test
    public void cardReportsEachChangeBetweenShownAndHiddenOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View card = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        root.addView(card, params);
        activity.setContentView(root);
        // Runs the layout pass, so the card has on-screen bounds before tracking starts.
        ShadowLooper.idleMainLooper();

        List<Boolean> states = new ArrayList<>();
        ExposureTracker tracker = new ExposureTracker(card);
        tracker.setListener(states::add);

        tracker.onResume();
        tracker.forceCheck();
        assertEquals(List.of(true), states);

        tracker.onPause();
        // The second pause repeats the hidden state and adds nothing.
        tracker.onPause();
        assertEquals(List.of(true, false), states);

        // onStart alone reports the card shown again, without a forced check.
        tracker.onStart();
        assertEquals(List.of(true, false, true), states);

        // A top margin of 5000 moves the card below the visible area. After layout, the forced
        // check reports it hidden.
        params.topMargin = 5000;
        card.setLayoutParams(params);
        ShadowLooper.idleMainLooper();
        tracker.forceCheck();
        assertEquals("scrolled off screen", List.of(true, false, true, false), states);

        params.topMargin = 0;
        card.setLayoutParams(params);
        ShadowLooper.idleMainLooper();
        tracker.forceCheck();
        // Moving the card back reports it shown. Then GONE together with the visibility callback
        // reports it hidden.
        card.setVisibility(View.GONE);
        tracker.onVisibilityChanged(View.GONE);
        tracker.forceCheck();
        assertEquals(List.of(true, false, true, false, true, false), states);
    }
}
