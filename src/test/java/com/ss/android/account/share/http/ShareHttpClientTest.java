/*
 * Checks the chain-login flow against a local TestServer. requestUserInfo sends the session to
 * /auth/chain_login/, the reply is parsed into a UserInfoModel, and that model reaches listeners
 * registered with AccountShareRegistry. After each test the server is removed and the image
 * pipeline ended.
 */
package com.ss.android.account.share.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareListener;
import com.ss.android.account.share.model.UserInfoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ShareHttpClientTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A shared session and install id are posted to the chain login, and the user it answers reaches the listener. */
    @Test
    public void sharedSessionLoadsTheUser() {
        // A canned success reply; its user_id of 70012345 is what the last assertion expects back.
        TestServer server = new TestServer().answer("/auth/chain_login/", "{\"message\":\"success\",\"data\":{\"user_id\":70012345,\"screen_name\":\"wang\"}}").install();
        Receiver listener = new Receiver();
        // Registered before the request so the callback can reach it.
        AccountShareRegistry.register(listener);
        try {
            assertTrue(ShareHttpClient.getInstance().requestUserInfo("s1", "42"));
            // The user arrives asynchronously, so the test idles until the listener holds one.
            TestScreens.idleUntil(() -> !listener.loaded.isEmpty());
        } finally {
            AccountShareRegistry.unregister(listener);
        }
        // The first argument, s1, is sent as from_session_key.
        assertTrue(server.sentTo("/auth/chain_login/").get(0).contains("from_session_key=s1"));
        assertEquals(70012345L, listener.loaded.get(0).getUserId());
    }

    /** Public, as the registry calls the receiver's own methods. */
    public static class Receiver implements ShareListener {
        /**
         * Users passed to onUserInfoLoaded, in call order.
         */
        final List<UserInfoModel> loaded = new ArrayList<>();

        @Override
        public void onUserInfoLoaded(UserInfoModel userInfoModel) {
            loaded.add(userInfoModel);
        }

        @Override
        public void onError() {
        }
    }
}
