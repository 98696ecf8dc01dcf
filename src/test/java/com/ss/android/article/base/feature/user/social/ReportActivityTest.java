/*
 * Drives the report screen under Robolectric and checks that choosing a reason and tapping the
 * title bar's title view sends a report to a local test server. Each test installs its server
 * before it builds the activity, so the activity's requests reach that server. The @After step
 * uninstalls the server and ends the image pipeline, so neither carries into the next test.
 */
package com.ss.android.article.base.feature.user.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class ReportActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** Every reason of an article's report page is drawn, and a tapped one is reported on submit. */
    @Test
    public void tappedReasonIsReported() {
        TestServer server = new TestServer().answer("/feedback/1/report_json/", "{\"message\":\"success\"}").install();
        // Report type 0 with group and item ids gives the article page, whose reasons the test
        // reads from R.array.j; the forum test below uses type 3 and R.array.m.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("group_id", 6500L)
                .putExtra("item_id", 6501L).putExtra("aggr_type", 1).putExtra("report_type", 0);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        String[] reasons = activity.getResources().getStringArray(R.array.j);
        for (String reason : reasons) {
            assertTrue(reason, TestScreens.drawn(activity, reason));
        }

        ((View) TestScreens.findText(activity.getWindow().getDecorView(), reasons[1]).getParent()).performClick();
        activity.getTitleBar().getTitleView().performClick();
        // The wait ends once any request has reached the endpoint; the assertion below repeats the
        // condition, so a wait that gives up early still fails the test.
        TestScreens.idleUntil(() -> !server.sentTo("/feedback/1/report_json/").isEmpty());

        assertFalse(server.sentTo("/feedback/1/report_json/").isEmpty());
    }

    /** A forum post's report is sent on submit, and the screen is freed once the server answers. */
    @Test
    public void forumReportIsSent() {
        TestServer server = new TestServer().answer("/motor/discuss_ugc/report_submit/v1/", "{\"message\":\"success\"}").install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("group_id", 6500L)
                .putExtra("report_type", 3);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        String reason = activity.getResources().getStringArray(R.array.m)[1];

        ((View) TestScreens.findText(activity.getWindow().getDecorView(), reason).getParent()).performClick();
        activity.getTitleBar().getTitleView().performClick();
        // The wait is on the activity's own submitted flag, so it ends after the answer is
        // handled, not just after the request left.
        TestScreens.idleUntil(() -> activity.submitted);

        // Exactly one request must arrive, and submitting must be false again once the answer came
        // back.
        assertEquals(1, server.sentTo("/motor/discuss_ugc/report_submit/v1/").size());
        assertFalse(activity.submitting);
    }
}
