package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TabHost;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class MineTabTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The mine tab draws the user's name, its settings entry, which opens the settings screen, and the rows below the window once scrolled to. */
    @Test
    public void mineTabDrawsItsEntriesAndOpensSettings() {
        Activity main = TestScreens.startFromLauncher();
        TabHost tabs = TestScreens.find(main.getWindow().getDecorView(), TabHost.class);
        tabs.setCurrentTab(tabs.getTabWidget().getTabCount() - 1);
        TestScreens.settle();

        assertTrue(TestScreens.drawn(main.findViewById(R.id.user_name)));
        assertTrue(TestScreens.drawn(main.findViewById(R.id.settings_layout)));
        View feedback = main.findViewById(R.id.feedback_text);
        feedback.requestRectangleOnScreen(new Rect(0, 0, feedback.getWidth(), feedback.getHeight()), true);
        assertTrue(TestScreens.drawn(feedback));
        main.findViewById(R.id.settings_layout).performClick();
        assertEquals(BaseSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
