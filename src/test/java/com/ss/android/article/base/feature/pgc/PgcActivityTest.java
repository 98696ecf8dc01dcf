package com.ss.android.article.base.feature.pgc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class PgcActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A profile link opens the author page with the answered name and counts; follow and unfollow are sent and flip the button. */
    @Test
    public void profileLinkShowsTheAuthorAndTheFollowButtonFlips() throws Exception {
        TestServer server = new TestServer()
                .answer("/motor/profile/get_info", "{\"info\":{\"user_id\":\"777\",\"media_id\":\"888\",\"nick_name\":\"Writer Wu\","
                        + "\"fans_num\":12,\"following_num\":34,\"is_subscribed\":false,\"myself\":false},\"tab_info\":{\"tab_list\":[]}}")
                .answer("/motor/user/follow/", "{\"message\":\"success\",\"data\":{\"is_following\":true}}")
                .answer("/motor/user/unfollow/", "{\"message\":\"success\",\"data\":{\"is_following\":false}}")
                .install();
        AdsAppActivity link = Robolectric.buildActivity(AdsAppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sslocal://profile?uid=777"))).setup().get();
        PgcActivity page = Robolectric.buildActivity(PgcActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.bac);
        waitFor(() -> name.getText().length() > 0);

        assertEquals("Writer Wu", name.getText().toString());
        assertEquals("34 关注", ((TextView) page.findViewById(R.id.bai)).getText().toString());
        assertEquals("12 粉丝", ((TextView) page.findViewById(R.id.a4o)).getText().toString());
        TextView follow = page.findViewById(R.id.nz);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button takes clicks 500 ms apart, counted from boot
        follow.performClick();
        waitFor(() -> page.getString(R.string.ui).contentEquals(follow.getText()));
        assertEquals("[GET /motor/user/follow/?user_id=777&media_id=888&server_source=6001]", server.sentTo("/motor/user/follow/").toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        waitFor(() -> page.getString(R.string.uh).contentEquals(follow.getText()));
        assertEquals(1, server.sentTo("/motor/user/unfollow/").size());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
