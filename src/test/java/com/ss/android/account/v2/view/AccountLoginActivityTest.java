/*
 * Drives the phone login screen against a TestServer that answers the send-code, quick-login,
 * image-upload and profile-update paths with canned JSON. Each test installs its answers first,
 * opens the screen with openLogin, then runs signInWithCode. It waits by polling
 * TestScreens.idleUntil on requests, toasts, login state or the fragment tagged profile_login. The
 * user(int) body's new_user flag is 0 where a test expects a plain sign-in and 1 where it expects
 * the profile step.
 */
package com.ss.android.account.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.AccountFileUtils;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs under Robolectric with the StartApplication test application, so views, resources and the
 * activity lifecycle run inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AccountLoginActivityTest {

    @After
    public void endProcess() {
        // @After runs even when a test fails, so the server and the image pipeline are torn down
        // whatever the outcome.
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The phone login draws its inputs, confirm button and agreement; a refused code toasts the refusal, and the number with the code sent to it signs the user in with 登录成功. */
    @Test
    public void phoneAndCodeSignIn() {
        // A one-element array, because the lambda below cannot change a plain local int.
        int[] tries = {0};
        // The first quick_login sees tries[0] == 0 and gets the refusal, then the count becomes 1,
        // so the second request gets user(0).
        new TestServer().answer("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{}}")
                .answer("/user/mobile/quick_login/", sent -> tries[0]++ == 0
                        ? "{\"message\":\"error\",\"data\":{\"error_code\":1001,\"description\":\"验证码无效\"}}" : user(0))
                .install();
        Activity login = openLogin();
        for (int id : new int[]{R.id.i0, R.id.i4, R.id.i7, R.id.i9}) {
            assertTrue(TestScreens.drawn(login.findViewById(id)));
        }

        signInWithCode(login);
        // Waits for both the refused request and its toast; settle lets the screen finish with
        // them before the toast text and login state are read.
        TestScreens.idleUntil(() -> tries[0] == 1 && ShadowToast.getLatestToast() != null);
        TestScreens.settle();
        assertEquals("验证码无效", toastText());
        assertFalse(SpipeData.getInstance().isLogin());
        // The second click sends the code already typed again; this is the request answered with
        // user(0).
        login.findViewById(R.id.i7).performClick();
        TestScreens.idleUntil(() -> SpipeData.getInstance().isLogin());
        assertTrue(SpipeData.getInstance().isLogin());
        assertEquals("登录成功", toastText());
    }

    /** A new user's code login shows the profile step drawn (avatar, name input, submit), and the submitted name is posted. */
    @Test
    public void newUserNamesThemselvesOnTheProfileStep() {
        TestServer server = new TestServer().answer("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{}}")
                .answer("/user/mobile/quick_login/", user(1))
                .answer("/2/user/update/v2/", "{\"message\":\"success\",\"data\":{\"name\":\"laowang\"}}")
                .install();
        Activity login = openLogin();
        signInWithCode(login);
        // profileStep is null until the profile_login fragment exists with a view, so this waits
        // for the step that follows the new_user 1 answer.
        TestScreens.idleUntil(() -> profileStep(login) != null);
        TestScreens.settle();
        View step = profileStep(login);
        for (int id : new int[]{R.id.ia, R.id.ib, R.id.i7}) {
            assertTrue(TestScreens.drawn(step.findViewById(id)));
        }

        ((EditText) step.findViewById(R.id.ib)).setText("laowang");
        step.findViewById(R.id.i7).performClick();
        TestScreens.idleUntil(() -> server.sent("POST /2/user/update/v2/"));
        // The whole request log is the failure message; a match needs a request that starts with
        // "POST " and holds name=laowang.
        assertTrue(server.requests.toString(), server.sentTo("/2/user/update/v2/").stream().anyMatch(r -> r.startsWith("POST ") && r.contains("name=laowang")));
    }

    /** A new user's picked avatar is uploaded and saved; a save that fails on the network does not stop the app, and the name is still posted. */
    @Test
    public void aFailedAvatarSaveStillPostsTheName() throws Exception {
        TestServer server = new TestServer().answer("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{}}")
                .answer("/user/mobile/quick_login/", user(1))
                .answer("/2/user/upload_image/", "{\"message\":\"success\",\"data\":{\"web_uri\":\"head/42\"}}")
                .answer("/2/user/update/v2/", "{\"message\":\"success\",\"data\":{\"name\":\"laowang\"}}")
                .answer("/2/user/update/v3/", "<html>busy</html>") // the avatar's save gets no JSON
                .install();
        // Uncaught exceptions from any thread land here instead of ending the run; the list is
        // synchronized because background threads may add to it.
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        // The earlier handler is kept and put back in finally, so later tests run with it whatever
        // happens here.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            Activity login = openLogin();
            signInWithCode(login);
            TestScreens.idleUntil(() -> profileStep(login) != null);
            TestScreens.settle();
            // the avatar as the crop screen leaves it
            Files.write(new File(AccountFileUtils.getDirectory(login, "head"), "head.data").toPath(), new byte[]{1, 2, 3});
            View step = profileStep(login);
            ((EditText) step.findViewById(R.id.ib)).setText("laowang");
            step.findViewById(R.id.i7).performClick();
            TestScreens.idleUntil(() -> server.sent("POST /2/user/update/v2/") && server.sent("POST /2/user/update/v3/"));
            TestScreens.settle();

            // The upload's web_uri head/42 appears URL-encoded as head%2F42 in the v3 body, tying
            // the save to the upload's answer.
            assertTrue(server.requests.toString(), server.sentTo("/2/user/update/v3/").get(0).contains("avatar=head%2F42"));
            assertTrue(server.sentTo("/2/user/update/v2/").get(0).contains("name=laowang"));
            // An empty list shows that the HTML answer raised no uncaught exception on any thread.
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * A successful quick_login body for user 70012345 with a session key and one mobile connect;
     * user(1) yields "new_user":1.
     */
    private static String user(int newUser) {
        return "{\"message\":\"success\",\"data\":{\"name\":\"wang\",\"screen_name\":\"wang\",\"user_id\":70012345,\"session_key\":\"s1\",\"new_user\":" + newUser + ","
                + "\"mobile\":\"138****5678\",\"connects\":[{\"platform\":\"mobile\",\"platform_screen_name\":\"138****5678\",\"platform_uid\":\"13812345678\",\"expires_in\":0}]}}";
    }

    /** The phone login, started as the mine tab starts it. */
    private static Activity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("extra_source", "mine_tab");
        AccountManagerImpl.getInstance().launchLogin(app, args, -1);
        // The intent that launchLogin started on the application is read back and used to build
        // the activity; setup takes it through create, start and resume. Calling
        // getNextStartedActivity before launchLogin would find no intent.
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        return login;
    }

    private static View profileStep(Activity login) {
        // Looked up by tag on each call, so it gives null before the fragment is added and its
        // current view after.
        Fragment step = ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("profile_login");
        return step == null ? null : step.getView();
    }

    /**
     * Types 13812345678, asks for a code and settles so that answer is handled before 4321 is
     * typed; it returns right after the confirm click, so callers must wait for the result
     * themselves.
     */
    private static void signInWithCode(Activity login) {
        ((EditText) login.findViewById(R.id.i0)).setText("13812345678");
        login.findViewById(R.id.i1).performClick();
        TestScreens.settle();
        ((EditText) login.findViewById(R.id.i4)).setText("4321");
        login.findViewById(R.id.i7).performClick();
    }

    private static String toastText() {
        // The shadow holds no text for a toast built around its own view; the text then comes from
        // the TextView found inside that view.
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : TestScreens.find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString();
    }
}
