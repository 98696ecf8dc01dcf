/*
 * Starts the whole program under ServedApplication, turns local push on in the multiprocess
 * settings and checks the alarm the start schedules. It then runs LocalPushService with that
 * alarm's intent and a canned report answer, and checks the single notification it posts. The
 * report's HTTP client is swapped by reflection, so no network is used, and ServedApplication.run
 * advances the program between steps.
 */
package com.ss.android.auto.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.HttpClient;
import com.ss.android.ServedApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.auto.activity.SplashActivityStartTest;
import com.ss.android.event.network.PushNetworkClient;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Local push from the program's start: its alarm, the report it sends and the message it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedApplication.class,
        shadows = {SplashActivityStartTest.RealTabHost.class, SplashActivityStartTest.RealTabSpec.class})
public class LocalPushManagerTest {

    @After
    public void endProcess() {
        // Ends the served program and its image pipeline so the next test's start is not affected.
        ServedApplication.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void startSetsTheAlarmWhoseReportShowsItsMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServedApplication.start();
        // The server's push config turns local push on, stored as the settings sync stores it.
        PushMultiProcessSharedProvider.getMultiprocessShared(app).edit().putBoolean("enable_local_push", true).apply();
        // Gives the start 1000 ms of run time to read the setting and schedule the alarm.
        ServedApplication.run(1000);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("no local push alarm", alarm);
        // The alarm's PendingIntent holds the intent it will fire; its component must be
        // LocalPushService.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalPushService.class.getName(), fired.getComponent().getClassName());

        // The report answer carries one message (id 77) with the title and text that the
        // notification must show.
        answerReport("{\"code\":0,\"next_interval\":600,\"data\":[{\"id\":77,\"title\":\"本地推送\",\"text\":\"新车上市\"}]}");
        // The service is started directly with the alarm's intent, standing in for the alarm going
        // off.
        Robolectric.buildService(LocalPushService.class, fired).create().startCommand(0, 1);
        // Runs up to 20 slices of 200 ms, 4 s in all, stopping as soon as a notification is
        // posted.
        for (int i = 0; i < 20 && shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 0; i++) {
            ServedApplication.run(200);
        }

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification: the report's single data entry.
        assertEquals(1, shown.size());
        assertEquals("本地推送", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("新车上市", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The report goes through the utility layer's client (PushNetworkClient); its server answers this. */
    private static void answerReport(String body) throws ReflectiveOperationException {
        // The private "client" field of PushNetworkClient is set on HttpClient.getDefault(), so
        // the default client must be a PushNetworkClient for set() to succeed.
        Field client = PushNetworkClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // The interceptor answers every call with 200 and the given JSON body without going on
        // down the chain, so no request leaves the test.
        client.set(HttpClient.getDefault(), new OkHttpClient.Builder().addInterceptor(chain ->
                new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build());
    }
}
