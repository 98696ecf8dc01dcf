/*
 * Checks that a DealerListFragment shown for a car model asks the server for that model's dealers.
 * The test installs a TestServer, hosts the fragment in a bare activity with a city already
 * chosen, and waits until the dealer-list path has been requested. It then requires every request
 * to that path to carry the model's car_id.
 */
package com.ss.android.auto.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.helper.CityManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class DealerListDataLoadTaskTest {

    /**
     * Runs after each test to uninstall the TestServer and end the image pipeline.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A model's dealer list asks the server for the dealers of that model, by its car_id. */
    @Test
    public void dealerListAsksForTheModelsDealers() {
        TestServer server = new TestServer().install();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityManager.getInstance(host).setSelectedCity("Beijing");
        host.getSupportFragmentManager().beginTransaction() // as the model page adds its 4S dealer list
                .add(android.R.id.content, DealerListFragment.newInstance("96", "A4L", "3001", "40 TFSI", "Audi", 3)).commitNow();
        TestScreens.settle(() -> server.sent("/motor/dealer/v2/get_car_dealer_list/"));

        List<String> dealerLists = server.sentTo("/motor/dealer/v2/get_car_dealer_list/");
        // The message prints every request, so a failure shows what was sent instead of the dealer
        // list.
        assertFalse(server.requests.toString(), dealerLists.isEmpty());
        for (String sent : dealerLists) {
            // 3001 is the third argument passed to newInstance above.
            assertTrue(sent, sent.contains("car_id=3001"));
        }
    }
}
