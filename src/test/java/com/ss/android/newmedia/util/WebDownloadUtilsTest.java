/*
 * Calls WebDownloadUtils.showDownloadDialog directly, with a plain activity as the page, and then
 * checks either the shadow DownloadManager's recorded request or the latest shown dialog. Whether
 * a host is listed comes from DownloadWhiteListSettings' downloadWhiteListStr, a JSON array of
 * host names. The After step sets it back to an empty string, so a host listed by one test does
 * not carry into the next. Idling the main looper after each call runs the work the call posted
 * before anything is asserted.
 */
package com.ss.android.newmedia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.auto.config.settings.DownloadWhiteListSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class WebDownloadUtilsTest {

    @After
    public void endProcess() {
        DownloadWhiteListSettings.getInstance(RuntimeEnvironment.getApplication()).downloadWhiteListStr.value = "";
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A page's download from a listed host starts at once, saved under the name its content disposition gives. */
    @Test
    public void listedDownloadIsSavedUnderItsDispositionName() throws Exception {
        // The one listed host is exactly the host of the URL passed below.
        DownloadWhiteListSettings.getInstance(RuntimeEnvironment.getApplication()).downloadWhiteListStr.value = "[\"dl.example.com\"]";
        // Only this test grants write access to external storage; the unlisted test grants none,
        // as it stops at the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array that the call fills: the test reads the enqueued download's id back
        // from id[0]; -1 is only the starting value.
        long[] id = {-1};

        // as the web views hand it on: url, user agent, content disposition, mime type, length
        WebDownloadUtils.showDownloadDialog(page, "https://dl.example.com/get?app=7", "Mozilla/5.0",
                "attachment; filename=\"dealer.apk\"", "application/vnd.android.package-archive", 2048,
                new JSONObject(), id);
        ShadowLooper.idleMainLooper();

        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // The title comes from the content disposition, not the URL: the path ends in get?app=7,
        // yet the expected title is dealer.apk.
        assertEquals("dealer.apk", shadowOf(shadowOf(downloads).getRequest(id[0])).getTitle().toString());
    }

    /** A page's download from a host not on the list first asks, in a shown dialog, whether to download. */
    @Test
    public void unlistedDownloadAsksFirst() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // files.example.org is not on the list, which the After step leaves empty and this test
        // never sets.
        WebDownloadUtils.showDownloadDialog(page, "https://files.example.org/dealer.apk", "Mozilla/5.0",
                "attachment; filename=\"dealer.apk\"", "application/vnd.android.package-archive", 2048,
                new JSONObject(), new long[]{-1});
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's title is the whole download URL.
        assertEquals("https://files.example.org/dealer.apk", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
