/*
 * Starts the app twice in one process against a locally served splash ad and checks that the
 * second start sends the ad's show track. The application subclass starts a real HTTP server
 * before the app's own onCreate, points the answered ad's image and track URLs at it, and records
 * every path the server receives in hits. The test waits until the first start has fetched the
 * image, clears hits, starts again, and waits for the track path.
 */
package com.ss.android.auto.activity;

import static org.junit.Assert.assertTrue;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The splash ad across starts, in a process of its own (the splash ad's loader and holder are kept
 * once per process): the ad's image and track host is a local server, as the splash ad's network
 * client is not the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashAdStartTest.AdServedApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class SplashAdStartTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    // Shared between the server's handler thread and the test thread, hence synchronized; static
    // because the application, not the test, owns the server.
    static final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    // Created in AdServedApplication.onCreate and stopped at the end of the test.
    static HttpServer adServer;

    /** The program's start with the splash ad answered before it begins (the start itself asks for the ad). */
    public static class AdServedApplication extends TestAutoPriceApplication.StartApplication {
        @Override
        public void onCreate() {
            try {
                // Port 0 lets the system choose a free port, which is read back below to build the
                // ad's URLs.
                adServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            adServer.createContext("/", exchange -> {
                hits.add(exchange.getRequestURI().getPath());
                // Every path gets the same three-byte body; the test only looks at which paths
                // were requested, so the body need not be a real image.
                exchange.sendResponseHeaders(200, 3);
                exchange.getResponseBody().write(new byte[] {1, 2, 3});
                exchange.close();
            });
            adServer.start();
            String host = "http://127.0.0.1:" + adServer.getAddress().getPort();
            // Installed before super.onCreate, so the very first ad request meets this answer;
            // image_url and track_url_list both point at adServer, which is how their requests
            // reach hits.
            new TestServer().install().answer("/api/ad/splash/", "{\"data\":{\"leave_interval\":86400,\"splash\":[{\"id\":7,"
                    + "\"image_url\":\"" + host + "/ad.png\",\"track_url_list\":[\"" + host + "/track/show\"]}]}}");
            super.onCreate();
        }
    }

    /** A start stores the served splash ad and its image; a later start shows it and sends its show track. */
    @Test
    public void laterStartShowsTheStoredAdAndSendsItsShowTrack() {
        try {
            TestScreens.launch();
            TestScreens.idleUntil(() -> hits.contains("/ad.png"));
            TestScreens.settle();
            // Cleared so that the wait below sees only what the second start requests.
            hits.clear();
            TestScreens.launch();
            TestScreens.idleUntil(() -> hits.contains("/track/show"));
            assertTrue(hits.toString(), hits.contains("/track/show"));
        } finally {
            // Stopped in finally so a failed wait does not leave the port bound for later tests.
            adServer.stop(0);
        }
    }
}
