package com.ss.android.account.v2.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AccountLoginActivityTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The phone login draws its inputs, confirm button and agreement; the number and the code sent to it sign the user in. */
    @Test
    public void phoneAndCodeSignIn() {
        String user = "{\"message\":\"success\",\"data\":{\"name\":\"wang\",\"screen_name\":\"wang\",\"user_id\":70012345,\"session_key\":\"s1\","
                + "\"mobile\":\"138****5678\",\"connects\":[{\"platform\":\"mobile\",\"platform_screen_name\":\"138****5678\",\"platform_uid\":\"13812345678\",\"expires_in\":0}]}}";
        new TestServer().answer("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{}}")
                .answer("/user/mobile/quick_login/", user)
                .install();
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("extra_source", "mine_tab");
        AccountManagerImpl.getInstance().launchLogin(app, args, -1);
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestScreens.settle();
        for (int id : new int[]{R.id.i0, R.id.i4, R.id.i7, R.id.i9}) {
            assertTrue(TestScreens.drawn(login.findViewById(id)));
        }

        ((EditText) login.findViewById(R.id.i0)).setText("13812345678");
        login.findViewById(R.id.i1).performClick();
        TestScreens.settle();
        ((EditText) login.findViewById(R.id.i4)).setText("4321");
        login.findViewById(R.id.i7).performClick();
        TestScreens.idleUntil(() -> SpipeData.getInstance().isLogin());
        assertTrue(SpipeData.getInstance().isLogin());
    }
}
