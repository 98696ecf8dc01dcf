/*
 * Robolectric tests for the pay web pages. Each pay activity is set up from a link and asked to
 * open a second page with a title and background colour; that started page is then tested. The
 * tests call the web view client's callbacks by hand and check what is drawn: no retry during
 * loading or after an image error, the title and web page above the background, and the retry kept
 * after a main-frame failure. The main looper is idled after the callbacks so that posted UI work
 * runs before the assertions.
 */
package com.android.ttcjpaysdk.cjweb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.jsbridge.module.JBMap;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.talralix.tfccsdk.TfccWeb.H5Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class H5PayPagesTest {
    /**
     * Used as the page link and as the base for resource URLs; finishes and errors are delivered
     * by calling the client directly.
     */
    private static final String LINK = "https://pay.example.com/cashier";

    /**
     * A pay page that a pay page's goH5 opens with a background colour (each of the three pay web activities)
     * shows no retry while it loads, and draws its title and, once loaded, its web page with nothing over them.
     */
    @Test
    public void pageOpenedWithBackgroundColourDrawsTitleAndWebPageOnTop() {
        for (Map.Entry<Class<? extends Activity>, Activity> type : pagesOpenedWithBackgroundColour().entrySet()) {
            Activity page = type.getValue();
            // Found by the title text passed when opening, so a match shows the title came
            // through.
            View title = TestScreens.findText(page.getWindow().getDecorView(), "收银台");
            WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);

            // Checked before onPageFinished, so this covers the loading state.
            assertFalse(type.getKey().getName(), TestScreens.drawn(page, "重试"));
            // Finishing the load is simulated, and idling the main looper lets the page's posted
            // responses run before the checks.
            shadowOf(web).getWebViewClient().onPageFinished(web, LINK);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(type.getKey().getName(), TestScreens.drawnOnTop(page, title));
            // Robolectric gives a WebView no size and no paint: what paints the page's area is drawn before the web view
            View screen = page.getWindow().getDecorView();
            // Because the web view paints nothing, the view drawn last at the screen centre is the
            // one giving the page's background.
            View ground = TestScreens.drawnLastAt(screen, screen.getWidth() / 2, screen.getHeight() / 2);
            View webPage = web;
            // Climbs from the web view to the ancestor that shares the background's parent, so the
            // two can be compared as siblings.
            while (webPage.getParent() != ground.getParent()) {
                webPage = (View) webPage.getParent();
            }
            ViewGroup holder = (ViewGroup) ground.getParent();
            // By default a lower child index is drawn earlier, so the background must come before
            // the web page to sit beneath it.
            assertTrue(type.getKey().getName(), holder.indexOfChild(ground) < holder.indexOfChild(webPage));
        }
    }

    /**
     * On a loaded pay page (each of the three pay web activities), an image that fails once the network is gone
     * leaves the page shown: only the page itself failing shows the retry.
     */
    @Test
    public void imageFailingOnLoadedPageShowsNoRetry() {
        for (Map.Entry<Class<? extends Activity>, Activity> type : pagesOpenedWithBackgroundColour().entrySet()) {
            Activity page = type.getValue();
            WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
            shadowOf(web).getWebViewClient().onPageFinished(web, LINK);

            // The active network is saved and restored at the end of each pass, so later
            // iterations have it again.
            ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = network.getActiveNetworkInfo();
            // Clearing the active network means the error arrives while the device reports no
            // connection.
            shadowOf(network).setActiveNetworkInfo(null);
            // isForMainFrame false makes the failing request an image inside the page, not the
            // page itself.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(LINK + "/banner.png", false), CONNECT_FAILED);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(type.getKey().getName(), TestScreens.drawn(page, "重试"));
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    /** A tfcc pay page whose load fails keeps its retry on screen once the failed page has finished. */
    @Test
    public void failedLoadKeepsRetryDrawnAfterThePageFinishes() {
        // Only the two TfccH5Activity classes are checked here; each is opened straight from the
        // link extra, without the opening step.
        for (Class<? extends Activity> type : List.of(com.bytedance.caijing.tfccsdk.TfccWeb.TfccH5Activity.class,
                com.talralix.tfccsdk.TfccWeb.TfccH5Activity.class)) {
            Activity page = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type).putExtra("link", LINK)).setup().get();
            WebView web = TestScreens.find(page.getWindow().getDecorView(), WebView.class);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The error comes before onPageFinished, so the check is that finishing the failed
            // page does not remove the retry.
            client.onReceivedError(web, request(LINK, true), CONNECT_FAILED);
            client.onPageFinished(web, LINK);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(type.getName(), TestScreens.drawn(page, "重试"));
        }
    }

    /** Each of the three pay web activities, as a pay page's goH5 opens it with a background colour. */
    private static Map<Class<? extends Activity>, Activity> pagesOpenedWithBackgroundColour() {
        // The goH5 arguments as the page's bridge passes them: url, title and background colour.
        JBMap goH5 = new JBMap(new JSONObject(Map.of("url", LINK, "title", "收银台", "backgroundColor", "#F5F5F5")));
        // Map.of iterates in no fixed order, so the pages may be built in any order; each one is
        // independent of the others.
        Map<Class<? extends Activity>, Consumer<Activity>> openers = Map.of(
                TTCJH5PayActivity.class, page -> ((TTCJH5PayActivity) page).onH5Open(goH5),
                com.bytedance.caijing.tfccsdk.TfccWeb.TfccH5Activity.class, page -> ((H5Host) page).openPage(LINK, "收银台", "#F5F5F5"),
                com.talralix.tfccsdk.TfccWeb.TfccH5Activity.class, page -> ((H5Host) page).openPage(LINK, "收银台", "#F5F5F5"));
        Map<Class<? extends Activity>, Activity> pages = new LinkedHashMap<>();
        for (Map.Entry<Class<? extends Activity>, Consumer<Activity>> type : openers.entrySet()) {
            // This first page only launches the next one: after it opens the page, the Intent it
            // started is built and set up as the page under test.
            Activity first = Robolectric.buildActivity(type.getKey(),
                    new Intent(RuntimeEnvironment.getApplication(), type.getKey()).putExtra("link", LINK)).setup().get();
            type.getValue().accept(first);
            pages.put(type.getKey(), Robolectric.buildActivity(type.getKey(), shadowOf(first).getNextStartedActivity()).setup().get());
        }
        return pages;
    }

    /**
     * A connection failure shared by the tests; only the code and description are given.
     */
    private static final WebResourceError CONNECT_FAILED = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
        public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
    };

    /** A GET of url, for the page itself (mainFrame) or for a part of it such as an image. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Always a plain GET with no headers, redirect or user gesture; only the URL and the
        // main-frame flag vary.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
