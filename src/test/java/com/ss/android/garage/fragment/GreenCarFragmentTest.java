package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.auto.activity.SplashActivity;
import com.ss.android.garage.GarageServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The new-energy page of the car tab, reached from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GreenCarFragmentTest {

    private ActivityController<SplashActivity> controller;

    @After
    public void endProcess() throws Exception {
        GarageServers.uninstall();
        if (controller != null) {
            controller.pause().stop().destroy(); // the main screen lets go of what it registered
        }
        TestAutoPriceApplication.endImagePipeline();
    }

    /** 排序 shows the sort options, and a chosen option sends the query again with it. */
    @Test
    public void sortShowsItsOptionsAndAChoiceResendsTheQuery() throws Exception {
        GarageServers.install();
        GarageServers.answer("/motor/brand/v3/new_energy_brand/", "{\"status\":\"success\",\"data\":[{\"type\":\"1012\",\"info\":"
                + "{\"filters\":[{\"template\":3,\"key\":\"sort_new\",\"text\":\"排序\",\"weight\":1,\"data\":{\"options\":["
                + "{\"param\":\"hot\",\"text\":\"Hot\"},{\"param\":\"price_low\",\"text\":\"Lowest price\"}]}}]}},"
                + "{\"type\":\"1046\",\"info\":{\"series_id\":\"201\",\"series_name\":\"Qin\"}}]}");
        GarageServers.answer("/motor/brand/v3/select/new_energy_series/", "{\"status\":\"success\",\"data\":{\"series\":[]}}");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity main = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        GarageServers.settle();
        View root = main.getWindow().getDecorView();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tab_garage"); // the car tab, 选车
        GarageServers.settle();

        View sort = find(root, "排序");
        while (!sort.hasOnClickListeners()) {
            sort = (View) sort.getParent();
        }
        sort.performClick();
        GarageServers.settle();
        ListView options = list(root);
        assertEquals(2, options.getChildCount());
        assertEquals("Lowest price", ((TextView) find(options.getChildAt(1), "Lowest")).getText().toString());
        assertFalse(GarageServers.sent("sort_new"));
        options.performItemClick(options.getChildAt(1), 1, 1);
        GarageServers.settle();
        assertTrue(GarageServers.SENT.toString(), GarageServers.sent("/motor/brand/v3/select/new_energy_series/"));
        assertTrue(GarageServers.SENT.toString(), GarageServers.sent("sort_new=price_low"));
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView list(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
