/*
 * Runs a CommentLoadTask with no active network and captures what it posts to a handler on the
 * main looper. Exactly one message is expected, with what 1004, the same request as obj, and error
 * code 12 set on that request.
 */
package com.ss.android.article.base.feature.detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.TestAutoPriceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class CommentLoadTaskTest {

    @After
    public void endImagePipeline() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A load while offline posts the failure with its request, marked as offline. */
    @Test
    public void offlineLoadPostsFailureWithRequest() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final List<Message> posted = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles each message after handleMessage returns,
                // which would clear what and obj before the asserts.
                posted.add(Message.obtain(msg));
            }
        };
        CommentRequest request = new CommentRequest();
        request.groupId = 7L;

        new CommentLoadTask(context, handler, request).run();
        // run() executes on the test thread; idling the main looper then delivers what it posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted.size());
        assertEquals(1004, posted.get(0).what);
        assertSame(request, posted.get(0).obj);
        assertEquals(12, request.errorCode);
    }
}
