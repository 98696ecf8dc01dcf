/*
 * Checks that the dealer ask-price form, started through its start helper for a model and a
 * dealer, fills in the dealer's name from a locally answered dealer-info request, shows the
 * model's name and can bring its submit button into view. The server answer is uninstalled after
 * each test, together with the image pipeline.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SpeDealerPriceActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A dealer's ask-price form draws, below its title bar, the model asked about, the answered dealer and, scrolled to, its submit button. */
    @Test
    public void formDrawsTheModelAndTheDealer() {
        // Installed before the form is built so its dealer-info request meets this answer;
        // dealer_id 3301 is the same id passed last to startActivity below.
        new TestServer().answer("/motor/dealer/v2/query_dealer_info/", "{\"message\":\"success\",\"data\":{\"dealer_id\":\"3301\","
                + "\"dealer_name\":\"Audi Center\",\"sale_region\":\"Beijing\",\"price\":\"28.50\"}}").install();
        Application app = RuntimeEnvironment.getApplication();
        SpeDealerPriceActivity.startActivity(app, "96", "A4L", "3001", "40 TFSI", "Audi", "3301");
        Activity form = Robolectric.buildActivity(SpeDealerPriceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The dealer name arrives only with the answer, so the test waits for it instead of
        // asserting at once.
        TestScreens.idleUntil(() -> TestScreens.drawn(form, "Audi Center"));
        assertTrue(TestScreens.drawn(form, "40 TFSI"));
        View submit = form.findViewById(R.id.b4q);
        // The button may sit below the visible area; requestRectangleOnScreen with immediate true
        // asks its scrolling parents to bring it into view at once, before drawn() checks it.
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        assertTrue(TestScreens.drawn(submit));
    }
}
