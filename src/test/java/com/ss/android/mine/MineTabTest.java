/*
 * Starts the app from the launcher under the test application, switches to the last tab and checks
 * the mine tab's entries, its logout and its page logging. openMineTab is the shared path: it
 * finds the TabHost in the window, selects its last tab and settles the screen. Signed-in state
 * comes from the spipe_setting preferences loaded into SpipeData, and network answers come from
 * TestServer. The @After step uninstalls the server and ends the image pipeline after every test.
 */
package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.TabHost;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.autoprice.R;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * RealTabHost and RealTabSpec replace the default shadows for TabHost and its tab specs in every
 * test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class MineTabTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The mine tab draws the user's name, its settings entry, which opens the settings screen, and the rows below the window once scrolled to. */
    @Test
    public void mineTabDrawsItsEntriesAndOpensSettings() {
        Activity main = openMineTab();

        assertTrue(TestScreens.drawn(main.findViewById(R.id.user_name)));
        assertTrue(TestScreens.drawn(main.findViewById(R.id.settings_layout)));
        // The feedback text lies below the window and is scrolled to before its drawing is
        // checked.
        View feedback = main.findViewById(R.id.feedback_text);
        feedback.requestRectangleOnScreen(new Rect(0, 0, feedback.getWidth(), feedback.getHeight()), true);
        assertTrue(TestScreens.drawn(feedback));
        main.findViewById(R.id.settings_layout).performClick();
        // The tap only records a started intent on the shadow activity; its component must name
        // BaseSettingActivity.
        assertEquals(BaseSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out, the tab draws its login entry, and a tap on it opens the login screen. */
    @Test
    public void signedOutLoginEntryOpensTheLogin() {
        Activity main = openMineTab();
        // No user is stored in this test, so the tab is expected to show its login entry.
        View login = main.findViewById(R.id.mobile_login);
        assertTrue(TestScreens.drawn(login));
        login.performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A signed-in user's description and counts are drawn; after logout none of them are, the login entry is, and no
     * session key is kept.
     */
    @Test
    public void logoutLeavesNothingOfTheSignedInHeader() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are written before launch so the app starts with a signed-in user, a
        // description and a session key.
        app.getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 31L)
                .putString("user_description", "爱开车的北京人").putString("session_key", "s1").commit();
        // Only the logout request is answered, with a success message and empty data.
        new TestServer().answer("/2/user/logout/", "{\"message\":\"success\",\"data\":{}}").install();
        Activity main = TestScreens.startFromLauncher();
        // SpipeData rereads the stored preferences after launch, before the tab is opened.
        SpipeData.getInstance().loadSettings(app);
        main = openMineTab(main);
        // The same three header ids are checked before logout, where each must be drawn, and after
        // it, where none may be.
        int[] header = {R.id.tv_user_des, R.id.follow_user_count, R.id.fans_user_count};
        for (int id : header) {
            assertTrue(TestScreens.drawn(main.findViewById(id)));
        }

        SpipeData.getInstance().logout();
        // The test waits until isLogin turns false and then settles, so the header is checked only
        // after the signed-out state has been drawn.
        TestScreens.idleUntil(() -> !SpipeData.getInstance().isLogin());
        TestScreens.settle();
        for (int id : header) {
            assertFalse(TestScreens.drawn(main.findViewById(id)));
        }
        assertTrue(TestScreens.drawn(main.findViewById(R.id.mobile_login)));
        // The session key must read back as an empty string, so it was overwritten rather than
        // removed; a removed key would return the null default.
        assertEquals("", app.getSharedPreferences("com.ss.spipe_setting", 0).getString("session_key", null));
    }

    /** The tab's page view reaches the app log as a page_enter event with the tab's page id. */
    @Test
    public void mineTabPageViewReachesTheAppLog() throws Exception {
        List<JSONObject> pageEnters = new ArrayList<>();
        Activity main = TestScreens.startFromLauncher();
        // Only page_enter events are collected, and only the last one is checked, so events logged
        // before the tab switch do not affect the result.
        AppLog.addSessionListener(new AppLog.SessionListener() {
            @Override public void reportEvent(long sessionId, String tag, JSONObject params) {
                if ("page_enter".equals(tag)) {
                    pageEnters.add(params);
                }
            }
            @Override public void setSessionId(long sessionId) { }
        });
        openMineTab(main);
        assertFalse(pageEnters.isEmpty());
        assertEquals("page_mine_tab", pageEnters.get(pageEnters.size() - 1).getString("page_id"));
    }

    private static Activity openMineTab() {
        return openMineTab(TestScreens.startFromLauncher());
    }

    private static Activity openMineTab(Activity main) {
        TabHost tabs = TestScreens.find(main.getWindow().getDecorView(), TabHost.class);
        // The mine tab is taken to be the last one, so its index is the tab count minus one: with
        // five tabs, index 4.
        tabs.setCurrentTab(tabs.getTabWidget().getTabCount() - 1);
        TestScreens.settle();
        return main;
    }
}
