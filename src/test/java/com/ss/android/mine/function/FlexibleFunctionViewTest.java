/*
 * A Robolectric test places a FlexibleFunctionView in a bare activity, gives it two entrances,
 * clicks its list's rows and reads the intents that the shadow activity recorded. The test stores
 * no signed-in user, which is the state the login and profile expectations rest on. After each
 * test, TestAutoPriceApplication.endImagePipeline runs.
 */
package com.ss.android.mine.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.account.model.CommonFunctionV3Entrance;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class FlexibleFunctionViewTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /**
     * Name and title get the same string; open_url may be null, as it is for the focus-list
     * entrance.
     */
    private static CommonFunctionV3Entrance entrance(String name, String openUrl) {
        CommonFunctionV3Entrance entrance = new CommonFunctionV3Entrance();
        entrance.entrance_name = name;
        entrance.title = name;
        entrance.open_url = openUrl;
        return entrance;
    }

    /** Signed out, the collection entrance opens the login; the focus-list entrance, which has no link, opens the user's page, once for a double tap. */
    @Test
    public void entrancesOpenTheLoginAndTheUserPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlexibleFunctionView view = new FlexibleFunctionView(activity);
        activity.setContentView(view);
        // Row order follows this list, so child 0 is the collection entrance and child 1 is the
        // focus-list entrance once both are laid out.
        view.setEntrances(Arrays.asList(entrance("collect_article_list_entrance", "sslocal://favorite"),
                entrance("focus_list_entrance", null)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // an entrance takes clicks 500 ms apart, counted from boot
        RecyclerView list = view.findViewById(R.id.ath);

        // getNextStartedActivity removes the intent from the shadow's queue, so the checks after
        // it see only what later clicks start.
        list.getChildAt(0).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Both clicks run with no looper time between them, so they fall inside the click gap and
        // only one intent may be queued; the assertNull below checks that.
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick();
        Intent userPage = shadowOf(activity).getNextStartedActivity();
        // The expected link carries uid=0, matching the lack of a stored user id; the intent
        // itself is the failure message.
        assertEquals(String.valueOf(userPage), "sslocal://profile?uid=0", String.valueOf(userPage.getData()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
