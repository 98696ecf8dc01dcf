/*
 * Passes a malformed URL, a file name and a cache-directory path through a chain of calls. It then
 * waits until the listener's onFailed delivers an exception whose error code is 2.
 */
package com.ss.android.socialbase.downloader.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.socialbase.downloader.exception.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Test
    public void aMalformedUrlIsReportedAsAFailure() throws Exception {
        // The AtomicReference carries the exception from whichever thread calls onFailed, and it
        // doubles as the flag that the wait loop polls.
        AtomicReference<BaseException> failure = new AtomicReference<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        new b(RuntimeEnvironment.getApplication())
                .c("not a url")
                .a("file.apk")
                .d(dir.getPath())
                .b(new com.ss.android.socialbase.downloader.b.b() {
                    @Override
                    public void onFirstStart(c info) {
                    }

                    @Override
                    public void onStart(c info) {
                    }

                    @Override
                    public void onProgress(c info) {
                    }

                    @Override
                    public void onSuccessed(c info) {
                    }

                    @Override
                    public void onFailed(c info, BaseException e) {
                        // Only onFailed records anything; the other callbacks stay empty because
                        // the test checks nothing but the failure.
                        failure.set(e);
                    }
                })
                .l();
        // Waits at most 100 rounds of 50 ms (about 5 seconds) and stops early once a failure is
        // stored. Each round idles the main looper so that callbacks posted there get run.
        for (int k = 0; k < 100 && failure.get() == null; k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the listener is told of the failure", failure.get());
        assertEquals(2, failure.get().getErrorCode());
    }
}
