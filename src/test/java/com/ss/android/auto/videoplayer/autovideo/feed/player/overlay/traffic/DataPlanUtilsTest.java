/*
 * Checks DataPlanUtils. openDataPlanPage opens the browser activity with the configured free-data
 * URL, falls back to a built-in offer URL when that setting is empty, and starts nothing for a
 * null context. isChinaMobileSim accepts a SIM whose operator code the test sets on the telephony
 * shadow. SchemaRouter gets a pass-through delegate before each test, so the URL asserted is
 * exactly the one configured or built.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.router.UrlDelegate;
import com.ss.android.basicapi.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataPlanUtilsTest {

    /** The application's delegate (AdSchemaHandler, not in the build) passes the link through. */
    @Before
    public void delegate() {
        // resolveUri returns its input unchanged, and both intent factories return null.
        SchemaRouter.setDelegate(new UrlDelegate() {
            @Override public Uri resolveUri(Uri uri) { return uri; }
            @Override public Intent createIntent(Context context, String url, long adId) { return null; }
            @Override public Intent createIntentWithExtras(Context context, String url, long adId, Bundle extras, Uri uri) { return null; }
        });
    }

    @Test
    public void dataPlanPageOpensTheConfiguredOrDefaultOfferInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // The static application is assigned before the settings singleton is read, so both refer
        // to the same Application.
        BaseApplication.application = app;
        // The value is written straight into the settings field, and the next open reads it.
        AppUgSettings.getInstance(app).freeDataUrl.value = "https://plan.example.com/offer?ch=auto&x=1";

        DataPlanUtils.openDataPlanPage(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ss.android.auto.activity.UploadBrowserActivity", opened.getComponent().getClassName());
        assertEquals("https://plan.example.com/offer?ch=auto&x=1", opened.getDataString());

        // An empty value selects the fallback offer. Only its fixed prefix and suffix are checked,
        // because the channel id between them is not pinned by this test.
        AppUgSettings.getInstance(app).freeDataUrl.value = "";
        DataPlanUtils.openDataPlanPage(app);
        String fallback = shadowOf(app).getNextStartedActivity().getDataString();
        assertTrue(fallback, fallback.startsWith("https://dev.10086.cn/rwk/showFlow.action?channelId="));
        assertTrue(fallback, fallback.endsWith("&pageType=ZEROSTOM"));

        // A null context starts nothing and does not throw.
        DataPlanUtils.openDataPlanPage(null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chinaMobileSimIsRecognisedByItsOperatorCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The operator code is set on the shadow TelephonyManager of the same application that is
        // passed in.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46002");
        assertTrue(DataPlanUtils.isChinaMobileSim(app));
    }
}
