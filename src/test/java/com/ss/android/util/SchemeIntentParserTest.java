/*
 * Checks how SchemeIntentParser handles sslocal webview URLs. It should turn them into an Intent
 * for the browser or profile screen, take the page from the decoded url parameter, and copy the
 * options as extras. Any other input should give null.
 */
package com.ss.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeIntentParserTest {

    @Test
    public void webviewSchemeOpensTheBrowserWithTheDecodedPageAndItsOptions() {
        // The page is Uri.encode-d so its slashes and query stay inside the url parameter. The
        // parser must decode it to recover the host, path and series.
        Intent intent = SchemeIntentParser.parseSchemeUrl("sslocal://webview?url="
                + Uri.encode("https://m.example.com/car/price?series=12") + "&title=Price&swipe_mode=0&hide_bar=1");

        assertEquals("com.ss.android.newmedia.activity.browser.BrowserActivity", intent.getComponent().getClassName());
        Uri page = intent.getData();
        assertEquals("m.example.com", page.getHost());
        assertEquals("/car/price", page.getPath());
        assertEquals("12", page.getQueryParameter("series"));
        assertEquals("Price", intent.getStringExtra("title"));
        assertEquals(0, intent.getIntExtra("swipe_mode", -1));
        // hide_bar=1 arrives as the boolean extra key_hide_bar, and show_toolbar is set to true
        // even though the URL never names it.
        assertTrue(intent.getBooleanExtra("key_hide_bar", false));
        assertTrue(intent.getBooleanExtra("show_toolbar", false));
    }

    @Test
    public void profilePagesOpenTheProfileScreen() {
        // Only the page path differs from the first test, so the profile path alone routes the
        // intent to ProfileActivity.
        Intent intent = SchemeIntentParser.parseSchemeUrl("sslocal://webview?url="
                + Uri.encode("https://m.example.com/user/profile.html?uid=7"));

        assertEquals("com.ss.android.account.ProfileActivity", intent.getComponent().getClassName());
        // swipe_mode 2 is set even though the URL has no swipe_mode, and with no title parameter
        // no title extra is added.
        assertEquals(2, intent.getIntExtra("swipe_mode", -1));
        assertFalse(intent.hasExtra("title"));
    }

    @Test
    public void otherSchemesHostsAndMissingPagesGiveNoIntent() {
        // A webview URL without url, another host, another scheme and the empty string each give
        // null.
        assertNull(SchemeIntentParser.parseSchemeUrl("sslocal://webview?title=NoPage"));
        assertNull(SchemeIntentParser.parseSchemeUrl("sslocal://detail?groupid=1"));
        assertNull(SchemeIntentParser.parseSchemeUrl("https://m.example.com/?url=x"));
        assertNull(SchemeIntentParser.parseSchemeUrl(""));
    }
}
