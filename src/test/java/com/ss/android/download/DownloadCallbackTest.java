/*
 * Feeds DownloadCallback hand-built OkHttp responses and failures and records what reaches a
 * FileDownloadListener: a good body lands at the target path with rising progress and then one
 * success, while an HTTP error, an unwritable path or a failed call each give exactly one error.
 * MainThreadDownloadListener is checked to pass a result on to another thread.
 */
package com.ss.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest {

    private static final String URL = "https://cdn.example.com/plugin.apk";

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Logs every callback in order; the lists are synchronized and the latch counts down on
     * success or error because the hand-off test receives its call on another thread.
     */
    private static final class Events implements FileDownloadListener {
        final List<String> log = Collections.synchronizedList(new ArrayList<>());
        final List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        @Override public void onSuccess(String url) { log.add("ok " + url); threads.add(Thread.currentThread()); done.countDown(); }
        @Override public void onProgress(String url, int progress) { log.add("progress " + progress); }
        @Override public void onError(String url, Exception e) { log.add("error " + e.getMessage()); done.countDown(); }
    }

    /**
     * The message is OK for 200 and Not Found otherwise; the error test expects that text as the
     * error message.
     */
    private static Response response(int code, byte[] body) {
        return new Response.Builder()
                .request(new Request.Builder().url(URL).build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Not Found")
                .body(ResponseBody.create(MediaType.parse("application/octet-stream"), body))
                .build();
    }

    @Test
    public void downloadedBodyIsSavedWithProgressThenSuccess() throws Exception {
        byte[] body = new byte[5000];
        // Bytes cycle through every value, so dropped or reordered data fails the comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        File target = new File(folder.getRoot(), "plugin.apk");
        Events events = new Events();

        // onResponse gets null for the call, and the assertions right after it rely on all
        // callbacks having run before it returns.
        new DownloadCallback(events, URL, target.getPath()).onResponse(null, response(200, body));

        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // Progress ends at 100 just before success and the first report is already below 100, so
        // 5000 bytes give at least two reports.
        assertEquals("progress 100", events.log.get(events.log.size() - 2));
        assertTrue(events.log.get(0).startsWith("progress "));
        assertTrue(Integer.parseInt(events.log.get(0).substring(9)) < 100);
        assertEquals("ok " + URL, events.log.get(events.log.size() - 1));
    }

    @Test
    public void serverErrorsAndFailedCallsReachTheListener() throws Exception {
        Events events = new Events();
        new DownloadCallback(events, URL, new File(folder.getRoot(), "x").getPath()).onResponse(null, response(404, new byte[0]));
        // A 200 answer aimed into folders that do not exist gives an error and no progress, since
        // the log holds exactly three entries.
        new DownloadCallback(events, URL, new File(folder.getRoot(), "no/such/dir/x").getPath()).onResponse(null, response(200, new byte[10]));
        new DownloadCallback(events, URL, "unused").onFailure(null, new IOException("timeout"));

        assertEquals("error Not Found", events.log.get(0));
        assertTrue(events.log.get(1).startsWith("error "));
        assertEquals("error timeout", events.log.get(2));
        assertEquals(3, events.log.size());
    }

    @Test
    public void resultsReportedOnTheMainThreadAreHandedOffTheMainThread() throws Exception {
        Events events = new Events();
        MainThreadDownloadListener listener = new MainThreadDownloadListener(events);

        // Called on the test thread; the latch waits up to five seconds, and the recorded thread
        // must differ from this one.
        listener.onSuccess(URL);

        assertTrue(events.done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), events.threads.get(0));
    }
}
