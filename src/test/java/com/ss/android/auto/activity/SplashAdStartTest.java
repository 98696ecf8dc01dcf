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
@Config(application = TestAutoPriceApplication.StartApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class SplashAdStartTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A start stores the served splash ad and its image; a later start shows it and sends its show track. */
    @Test
    public void laterStartShowsTheStoredAdAndSendsItsShowTrack() throws Exception {
        List<String> hits = Collections.synchronizedList(new ArrayList<>());
        HttpServer adServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        adServer.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        adServer.start();
        String host = "http://127.0.0.1:" + adServer.getAddress().getPort();
        new TestServer().install().answer("/api/ad/splash/", "{\"data\":{\"leave_interval\":86400,\"splash\":[{\"id\":7,"
                + "\"image_url\":\"" + host + "/ad.png\",\"track_url_list\":[\"" + host + "/track/show\"]}]}}");
        try {
            TestScreens.launch();
            TestScreens.idleUntil(() -> hits.contains("/ad.png"));
            TestScreens.settle();
            hits.clear();
            TestScreens.launch();
            TestScreens.idleUntil(() -> hits.contains("/track/show"));
            assertTrue(hits.toString(), hits.contains("/track/show"));
        } finally {
            adServer.stop(0);
        }
    }
}
