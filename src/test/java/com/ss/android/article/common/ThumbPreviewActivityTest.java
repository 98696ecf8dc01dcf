/*
 * A Robolectric test of the picture preview opened by a thumb_preview link. Two images travel as
 * URL-encoded JSON with index 1, and the counter and the save string bl are checked as drawn. The
 * image pipeline is ended after the test.
 */
package com.ss.android.article.common;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ThumbPreviewActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A thumb preview link opens the pictures at the chosen one: the counter and the save button are drawn. */
    @Test
    public void previewDrawsItsCounterAndSaveButton() {
        // Each entry gives a large_image with its URL, width and height.
        String images = "[{\"large_image\":{\"image_url\":\"http://img.example/1.jpg\",\"width\":640,\"height\":480}},"
                + "{\"large_image\":{\"image_url\":\"http://img.example/2.jpg\",\"width\":640,\"height\":480}}]";
        // Uri.encode escapes the JSON's quotes, brackets and colons so the whole list is one query
        // parameter. Index 1 counts from zero and opens the second of two pictures, so the counter
        // reads 2/2.
        ThumbPreviewActivity preview = TestScreens.openLink("sslocal://thumb_preview?index=1&image_list=" + Uri.encode(images));
        TestScreens.settle();
        assertTrue(TestScreens.drawn(preview, "2/2"));
        assertTrue(TestScreens.drawn(preview, preview.getString(R.string.bl)));
    }
}
