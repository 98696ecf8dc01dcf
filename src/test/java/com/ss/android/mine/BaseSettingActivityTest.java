package com.ss.android.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class BaseSettingActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Confirming clear cache in settings empties the image cache; the cache item and its size are drawn, and the rows below the window scroll into view. */
    @Test
    public void confirmedClearCacheEmptiesTheImageCache() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        File cached = new File(settings.getExternalFilesDir(null), "hashedimages/ab/ab12.dat");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);

        TestScreens.settle();
        assertTrue(TestScreens.drawn(settings.findViewById(R.id.clear_cache_item)));
        assertTrue(TestScreens.drawn(settings.findViewById(R.id.cache_size)));
        View fontSize = settings.findViewById(R.id.font_size_item);
        fontSize.requestRectangleOnScreen(new Rect(0, 0, fontSize.getWidth(), fontSize.getHeight()), true);
        assertTrue(TestScreens.drawn(fontSize));
        settings.findViewById(R.id.clear_cache_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idleUntil(() -> !cached.exists());

        assertFalse(cached.exists());
    }
}
