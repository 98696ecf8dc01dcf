/*
 * Builds a RichSpan from a no-op click listener and the byte 0, applies it to a fresh TextPaint,
 * and compares the paint's color with R.color.da from the application's resources.
 */
package com.ss.android.richtext;

import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;
import com.ss.android.richtext.listener.NoOpClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class RichSpanTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A span made with its one color paints its text in that color. */
    @Test
    public void colorConstructorPaintsTheColor() {
        RichSpan span = new RichSpan(new NoOpClickListener(), (byte) 0);
        TextPaint paint = new TextPaint();

        span.updateDrawState(paint);

        // Both colors are turned into hex strings, so a failure shows readable ARGB values instead
        // of signed ints.
        assertEquals(Integer.toHexString(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.da)),
                Integer.toHexString(paint.getColor()));
    }
}
