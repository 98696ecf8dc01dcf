/*
 * Checks that picking another model in DealerAskPriceWithListDialog makes it fetch that model's
 * car info. The TestServer answers the car-info and dealer-info paths with fixed bodies. The
 * dialog is shown for car 3001, and the test waits for its first dealer query and clears the
 * request log. It then posts a StringPairEvent for car 3002 on the event bus and waits for a new
 * car-info request.
 */
package com.ss.android.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.auto.bus.event.StringPairEvent;
import com.ss.android.messagebus.EventBus;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class DealerAskPriceWithListDialogTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A model picked in the header reloads the dealer list for that model. */
    @Test
    public void pickedModelReloadsItsDealers() {
        // Both answers are minimal: the car info holds only a name and a series name, and the
        // dealer info an empty list.
        TestServer server = new TestServer()
                .answer("/motor/car_page/v3/dealer_car_info/", "{\"status\":\"success\",\"data\":{\"name\":\"40 TFSI\",\"series_name\":\"A4L\"}}")
                .answer("/motor/dealer/v2/query_car_dealer_info/", "{\"data\":[]}").install();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CityManager.getInstance(host).setSelectedCity("Beijing");
        DealerAskPriceWithListDialog dialog = DealerAskPriceWithListDialog.newInstance();
        dialog.seriesId = "96";
        dialog.carId = "3001";
        dialog.show(host.getSupportFragmentManager(), DealerAskPriceWithListDialog.class.getName());
        TestScreens.settle(() -> !server.sentTo("/motor/dealer/v2/query_car_dealer_info/").isEmpty());

        // After this clear, any car-info request found below can only come after the event, not
        // from the dialog's first load.
        server.requests.clear();
        EventBus.post(new StringPairEvent("3002", "35 TFSI")); // as the model picker answers the header's tap
        TestScreens.settle(() -> !server.sentTo("/motor/car_page/v3/dealer_car_info/").isEmpty());

        List<String> asked = server.sentTo("/motor/car_page/v3/dealer_car_info/");
        assertFalse(server.requests.toString(), asked.isEmpty());
        // 3002 is the first value of the posted pair, read back from the car_id query parameter of
        // the first such request.
        assertEquals("3002", TestServer.queryParameter(asked.get(0), "car_id"));
    }
}
