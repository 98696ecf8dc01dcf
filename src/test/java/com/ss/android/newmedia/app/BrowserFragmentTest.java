package com.ss.android.newmedia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class BrowserFragmentTest {

    private static final String APK = "https://dl.example.com/dealer.apk";

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** An app ad's page, its app installed and a new download of it pending, shows that download's status in its bar. */
    @Test
    public void appAdPageShowsItsDownloadUnderWay() {
        PackageInfo dealer = new PackageInfo();
        dealer.packageName = "com.example.dealer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dealer);

        assertEquals("下载中", adPageStatusWithItsDownloadPending());
    }

    /** An app ad's page for an app not installed, its download pending, shows that download's status in its bar. */
    @Test
    public void appAdPageShowsTheDownloadOfAnAppNotInstalled() {
        assertEquals("下载中", adPageStatusWithItsDownloadPending());
    }

    /** Opens an app ad's page while a download of its url is pending, and returns the status its bar shows. */
    private static String adPageStatusWithItsDownloadPending() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = DownloadInitializer.getDownloadManager().getDownloadHelper()
                .enqueue(APK, null, app, null, null, false, false, false, "Dealer", null);
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_PENDING);

        Intent intent = new Intent(app, BrowserActivity.class).setData(Uri.parse("https://m.car-app.example/ad"))
                .putExtra("bundle_is_from_app_ad", true).putExtra("bundle_download_url", APK)
                .putExtra("bundle_download_app_extra", "31").putExtra("bundle_app_package_name", "com.example.dealer");
        Activity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        TestScreens.settle();
        return ((TextView) page.findViewById(R.id.pd)).getText().toString();
    }
}
