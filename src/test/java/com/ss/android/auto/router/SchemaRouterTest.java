/*
 * Drives SchemaRouter.openUrl over app schemes, webview schemes, web links and unknown links, with
 * a recording UrlDelegate installed before each test. App pages are built by the delegate and
 * report back later through CallbackRegistry, using an index the router puts in the started
 * intent. Webview schemes skip the delegate and answer the callback at once. The helpers that
 * rewrite schemes and wrap web pages are checked at the end.
 */
package com.ss.android.auto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemaRouterTest {

    /** The application's delegate builds the page intents; here it only names what it was asked. */
    private final List<String> asked = new ArrayList<>();
    /**
     * Every value the router passes to the open callback, in order.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void delegate() {
        // resolveUri returns the link unchanged, so the asserts see exactly the link given.
        SchemaRouter.setDelegate(new UrlDelegate() {
            @Override public Uri resolveUri(Uri uri) { return uri; }
            @Override public Intent createIntent(Context context, String url, long adId) {
                asked.add("web " + url + " " + adId);
                return new Intent(context, Activity.class);
            }
            @Override public Intent createIntentWithExtras(Context context, String url, long adId, Bundle bundle, Uri uri) {
                asked.add("page " + uri.getHost() + " " + adId);
                return new Intent(context, Activity.class);
            }
        });
        // A started activity gives the router a context whose started intents the shadow records.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void appSchemeOpensThePageAndReportsBackThroughTheRegistry() {
        // sslocal is an app scheme, so the delegate builds the page from the host car_series and
        // the query's ad_id of 7.
        assertTrue(SchemaRouter.openUrl(activity, "sslocal://car_series?series_id=12&ad_id=7", null, results::add));

        assertEquals(List.of("page car_series 7"), asked);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The router stores the callback in CallbackRegistry and puts its index in the intent; -1
        // means it was missing.
        int index = started.getIntExtra("key_schema_callback_index", -1);
        assertTrue(index > 0);
        // The callback has not run yet; it waits for the opened page to report through the
        // registry.
        assertTrue(results.isEmpty());
        assertTrue(CallbackRegistry.getInstance().invokeCallback(index, true));
        assertEquals(List.of(true), results);
        // The entry is removed on first use, so the same index finds nothing the second time.
        assertFalse("a callback is used once", CallbackRegistry.getInstance().invokeCallback(index, true));
    }

    @Test
    public void webviewSchemeOpensTheBrowserWithItsOptions() {
        // The page address is encoded into the url parameter; each option below must turn into a
        // browser extra.
        String url = "snssdk1225://webview?url=" + Uri.encode("https://m.example.com/price?series=12")
                + "&title=Price&rotate=1&hide_more=true&upload_source_from_type=x&add_common_param=0"
                + "&back_button_icon=close&swipe_mode=0";

        assertTrue(SchemaRouter.openUrl(activity, url, null, results::add));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.auto.activity.UploadBrowserActivity", intent.getComponent().getClassName());
        assertEquals("https://m.example.com/price?series=12", intent.getDataString());
        assertEquals("Price", intent.getStringExtra("title"));
        // rotate=1 is passed on as orientation 0.
        assertEquals(0, intent.getIntExtra("orientation", -1));
        assertTrue(intent.getBooleanExtra("hide_more", false));
        // The value x is passed on as 6.
        assertEquals(6, intent.getIntExtra("upload_source_from_type", -1));
        assertFalse(intent.getBooleanExtra("add_common_param", true));
        // back_button_icon=close is passed on as activity_trans_type 3.
        assertEquals(3, intent.getIntExtra("activity_trans_type", -1));
        assertEquals(0, intent.getIntExtra("swipe_mode", -1));
        assertTrue(intent.getBooleanExtra("show_toolbar", false));
        // For webview links the callback gets true at once, and the delegate is never asked.
        assertEquals(List.of(true), results);
        assertTrue(asked.isEmpty());

        // need_login=1 sends the same scheme through the delegate's page path, with ad id 0.
        SchemaRouter.openUrl(activity, "sslocal://webview?need_login=1&url=x", null, null);
        assertEquals("pages that need a login go to the app's own handler", List.of("page webview 0"), asked);
    }

    @Test
    public void webviewSchemeKeepsTheEscapesOfItsPage() {
        // buildWebSchema encodes the address once, and the router decodes it once, so %2B and %20
        // reach the browser unchanged.
        assertTrue(SchemaRouter.openUrl(activity, SchemaRouter.buildWebSchema("https://m.example.com/search?q=a%2Bb%20c"), null, null));
        assertEquals("https://m.example.com/search?q=a%2Bb%20c", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void webLinksGoThroughTheDelegateAndUnknownLinksFail() {
        Application app = RuntimeEnvironment.getApplication();
        // An http link goes to the delegate, and ad_id 55 is read from the link's query.
        assertTrue(SchemaRouter.openUrl(app, "https://m.example.com/ad?ad_id=55", "com.example.app", null));
        assertEquals(List.of("web https://m.example.com/ad?ad_id=55 55"), asked);
        Intent web = shadowOf(app).getNextStartedActivity();
        // Started from the application context, the intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(55L, web.getLongExtra("ad_id", 0));
        // Web pages opened this way get swipe_mode 2, unlike the webview scheme's own value.
        assertEquals(2, web.getIntExtra("swipe_mode", -1));
        assertEquals("com.example.app", web.getStringExtra("bundle_app_package_name"));

        // An unknown scheme returns false, gives the callback false and starts nothing.
        assertFalse(SchemaRouter.openUrl(activity, "nosuchapp://open", null, results::add));
        assertEquals(List.of(false), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A null context fails before anything is resolved.
        assertFalse(SchemaRouter.openUrl(null, "sslocal://x", null, results::add));
    }

    @Test
    public void schemesAreNormalisedAndWebPagesWrapped() {
        // sslocal is rewritten to snssdk1225, and web links pass through unchanged.
        assertEquals("snssdk1225://detail?id=1", SchemaRouter.normalizeScheme("sslocal://detail?id=1"));
        assertEquals("https://a.example.com", SchemaRouter.normalizeScheme("https://a.example.com"));
        assertEquals("sslocal://webview?url=" + Uri.encode("https://a.example.com/?q=1"),
                SchemaRouter.buildWebSchema("https://a.example.com/?q=1"));
        // Only snssdk1225 counts as this app's scheme; another snssdk number does not.
        assertTrue(SchemaRouter.isAppScheme("snssdk1225"));
        assertFalse(SchemaRouter.isAppScheme("snssdk35"));
    }
}
