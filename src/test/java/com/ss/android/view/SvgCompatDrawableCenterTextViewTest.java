/*
 * Creates SvgCompatDrawableCenterTextView through LayoutInflater.createView with an empty
 * attribute set, gives it a 20 px left icon and short text, then measures, lays it out and draws
 * it into a 300×60 bitmap. Only the gravity after drawing is asserted.
 */
package com.ss.android.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SvgCompatDrawableCenterTextViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Made from a layout, the view with a left icon draws its icon and text from the left, shifted to the centre. */
    @Test
    public void inflatedViewDrawsItsIconAndTextCentred() throws Exception {
        // A null prefix makes createView use the full class name as given.
        SvgCompatDrawableCenterTextView view = (SvgCompatDrawableCenterTextView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .createView(SvgCompatDrawableCenterTextView.class.getName(), null, Robolectric.buildAttributeSet().build());
        ColorDrawable icon = new ColorDrawable(0xff0000ff);
        // setCompoundDrawables uses the drawable's own bounds, and a ColorDrawable has no
        // intrinsic size, so the bounds must be set here.
        icon.setBounds(0, 0, 20, 20);
        view.setCompoundDrawables(icon, null, null, null);
        view.setText("Follow");
        // EXACTLY specs fix the size at 300×60, the same as the layout and the bitmap below.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);
        // Drawing runs the view's draw pass, so the gravity is read after it.
        view.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));

        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, view.getGravity());
    }
}
