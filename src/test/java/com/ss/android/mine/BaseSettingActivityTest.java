package com.ss.android.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class BaseSettingActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Settings show the measured size of the image cache, and 0B once a confirmed clear has emptied it; the cache item and its size are drawn, and the rows below the window scroll into view. */
    @Test
    public void confirmedClearCacheEmptiesTheImageCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/cache/hashedimages/ab12.dat");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();

        TestScreens.settle(() -> TestScreens.drawn(settings, "4.00KB"));
        assertTrue(TestScreens.drawn(settings, "4.00KB"));
        assertTrue(TestScreens.drawn(settings.findViewById(R.id.clear_cache_item)));
        View fontSize = settings.findViewById(R.id.font_size_item);
        fontSize.requestRectangleOnScreen(new Rect(0, 0, fontSize.getWidth(), fontSize.getHeight()), true);
        assertTrue(TestScreens.drawn(fontSize));
        settings.findViewById(R.id.clear_cache_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idleUntil(() -> !cached.exists());

        assertFalse(cached.exists());
        TestScreens.settle();
        assertTrue(TestScreens.drawn(settings, "0B"));
    }
}
