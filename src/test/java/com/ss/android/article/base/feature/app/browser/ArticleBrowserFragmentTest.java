/*
 * Opens the in-app browser through its link and simulates calls from the web page through
 * TestScreens.pageCalls. A share_board call must open the share panel, whose copy item puts the
 * page's given link on the clipboard. A cancel_success call, made while signed in, must sign the
 * user out and finish the page.
 */
package com.ss.android.article.base.feature.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.account.SpipeData;
import com.ss.android.auto.sharedialog.ShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ArticleBrowserFragmentTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A web page's share_board opens the share panel; its 复制链接 copies the link the page gave. */
    @Test
    public void pageShareBoardOpensTheSharePanel() throws Exception {
        // The target address is percent-encoded because it travels as the url query parameter of
        // the sslocal link.
        Activity page = TestScreens.openLink("sslocal://webview?url=https%3A%2F%2Fm.car-app.example%2Fevent");
        TestScreens.settle();
        WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
        // The page's call carries a callback id and the share fields. The asserted clipboard text
        // is the url given here, not the page's own address.
        TestScreens.pageCalls(web, "share_board", "cb9", new JSONObject().put("title", "Spring drive")
                .put("desc", "Come along").put("url", "https://m.car-app.example/event?id=5"));

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareDialog && panel.isShowing());
        View copy = TestScreens.findText(panel.getWindow().getDecorView(), "复制链接");
        assertTrue(TestScreens.drawn(copy));
        // The label itself may have no click listener, so the loop climbs to the nearest ancestor
        // that has one.
        while (!copy.hasOnClickListeners()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        TestScreens.settle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.car-app.example/event?id=5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Signed in, a browser page's cancel_success signs the account out and closes the browser. */
    @Test
    public void pageCancelSuccessSignsOutAndClosesTheBrowser() throws Exception {
        // The preferences are written first and then reloaded into SpipeData, so the browser opens
        // with a signed-in user without restarting the program.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 31L).commit();
        SpipeData.getInstance().loadSettings(RuntimeEnvironment.getApplication());
        Activity page = TestScreens.openLink("sslocal://webview?url=https%3A%2F%2Fm.car-app.example%2Faccount%2Fcancel");
        TestScreens.settle();
        assertTrue(SpipeData.getInstance().isLogin());
        WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
        TestScreens.pageCalls(web, "cancel_success", "cb1", new JSONObject());

        // Both checks run straight after pageCalls, with no settle in between.
        assertFalse(SpipeData.getInstance().isLogin());
        assertTrue(page.isFinishing());
    }
}
