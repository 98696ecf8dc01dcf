/*
 * Drives the ask-price flow from a model's feature page. The feature page is started through its
 * start helper, its 询底价 button is clicked, and the intent that click starts is used to build the
 * ask-price form. One test checks the text of the form's submit button; the other empties the
 * phone field, taps submit, and checks that a toast asks for the phone while the form stays open.
 * Each hand-off goes through a started intent taken back from a shadow, because under Robolectric
 * startActivity records the intent rather than launching the activity.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;
import com.ss.android.garage.activity.CarFeatureConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SugDealerPriceActivityTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A model's feature page shows 询底价; it opens the ask-price form, whose submit button shows 提交, not a placeholder. */
    @Test
    public void askPriceButtonOpensTheFormWithItsSubmitWord() {
        Application app = RuntimeEnvironment.getApplication();
        CarFeatureConfigActivity.start(app, "100", "2", "A4L", "Features");
        // The intent started on the application is taken back here to build the feature page.
        Intent featurePage = shadowOf(app).getNextStartedActivity();
        CarFeatureConfigActivity features = Robolectric.buildActivity(CarFeatureConfigActivity.class, featurePage)
                .setup().get();
        TextView askPrice = features.findViewById(R.id.rv);
        assertEquals("询底价", askPrice.getText().toString());

        askPrice.performClick();
        // Lets any work the click posted run, so the form's intent has been started before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the feature activity's shadow, not the application's, because the click
        // starts the form from that activity.
        Intent form = shadowOf(features).getNextStartedActivity();
        SugDealerPriceActivity activity = Robolectric.buildActivity(SugDealerPriceActivity.class, form).setup().get();

        assertEquals("提交", ((TextView) activity.findViewById(R.id.b4q)).getText().toString());
    }

    /** 提交 tapped with no phone before the dealers have come asks for the phone, and the form stays open. */
    @Test
    public void submitWithoutAPhoneAsksForIt() {
        Application app = RuntimeEnvironment.getApplication();
        CarFeatureConfigActivity.start(app, "100", "2", "A4L", "Features");
        CarFeatureConfigActivity features = Robolectric.buildActivity(CarFeatureConfigActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        features.findViewById(R.id.rv).performClick(); // 询底价
        shadowOf(Looper.getMainLooper()).idle();
        SugDealerPriceActivity activity = Robolectric.buildActivity(SugDealerPriceActivity.class,
                shadowOf(features).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.ij)).setText("");
        activity.findViewById(R.id.b4q).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast keeps the latest toast's text; the exact words are the check, so changing
        // the string makes this fail.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
