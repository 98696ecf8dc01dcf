/*
 * Starts MediaPlayerActivity with a play_url extra, clicks its controls area twice, and after each
 * click checks which set of controls is visible and which orientation the activity requested. The
 * two clicks toggle between portrait and landscape, so the second check holds only after the first
 * click has run.
 */
package com.ss.android.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class MediaPlayerActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A tap on the player leaves fullscreen for the upright player, a second tap turns it back to landscape. */
    @Test
    public void tapsTurnTheScreenWithTheControlsShown() {
        // The URL is only handed over as an extra; nothing here checks playback.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra("play_url", "https://v.example.com/clip.mp4");
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        View area = player.findViewById(R.id.controls_area);

        area.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.portrait_controls).getVisibility());
        // This reads the orientation the activity asked for, not a configuration that has actually
        // turned.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        area.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.landscape_controls).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }
}
