package com.ss.android.newmedia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.feedback.FeedbackActivityLauncher;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class FeedbackActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** From the feedback screen's title bar a new message is written and posted for the screen's app key. */
    @Test
    public void feedbackIsWrittenAndSubmittedFromTheFeedbackScreen() throws Exception {
        TestServer server = new TestServer()
                .answer("/feedback/2/list/", "{\"message\":\"success\",\"data\":[{\"type\":1,\"content\":\"Old question\"}]}")
                .answer("/feedback/1/post_message/", "{\"message\":\"success\"}")
                .install();
        new FeedbackActivityLauncher(RuntimeEnvironment.getApplication(), null).launch(true);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        ListView list = (ListView) ((ViewGroup) feedback.findViewById(R.id.ks)).getChildAt(0);
        waitFor(() -> list.getCount() == 1);
        assertEquals("Old question", list.getItemAtPosition(0));

        TextView write = feedback.findViewById(R.id.le);
        assertEquals(feedback.getString(R.string.p3), write.getText().toString());
        write.performClick();
        Intent started = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SubmitFeedbackActivity.class.getName(), started.getComponent().getClassName());
        SubmitFeedbackActivity submit = Robolectric.buildActivity(SubmitFeedbackActivity.class, started).setup().get();
        submit.inputView.setText("The price list is slow");
        ((ViewGroup) submit.inputView.getParent()).getChildAt(3).performClick();
        waitFor(submit::isFinishing);

        assertTrue(submit.isFinishing());
        List<String> posted = server.sentTo("/feedback/1/post_message/");
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).endsWith(" content=The%20price%20list%20is%20slow&appkey=" + open.getStringExtra("key_appkey")));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
