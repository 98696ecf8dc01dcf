/*
 * Runs the dealer screens in Robolectric against a TestServer that answers set paths with canned
 * JSON. Each test installs its server, opens an sslocal link through TestScreens, then waits until
 * the expected text is drawn before asserting. The server and the image pipeline are torn down
 * after every test, so each test starts with its own answers only.
 */
package com.ss.android.auto.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.newmedia.activity.CommonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class ChoiceDealerListTest {

    @After
    public void endProcess() {
        // Each test installs its own TestServer, so removing it here keeps one test's answers from
        // reaching the next one.
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The chosen dealers link opens the dealer list, which draws the answered dealer. */
    @Test
    public void dealerListDrawsTheAnsweredDealer() {
        // A single page (has_more false) holding one item of type 1072 whose dealer_info carries
        // the name the test waits for.
        new TestServer().answer("/motor/dealer_activity/query_choice_dealer_info", "{\"paging\":{\"has_more\":false},"
                + "\"list\":[{\"type\":1072,\"info\":{\"dealer_info\":{\"dealer_id\":\"5\",\"dealer_name\":\"Star Motors\"}}}]}").install();

        CommonActivity activity = TestScreens.openLink("sslocal://choiceness_dealer_list?title=Dealers");
        // The wait ends once the name is drawn; the assert below repeats the check so a wait that
        // gave up still fails the test.
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Star Motors"));

        assertTrue(TestScreens.drawn(activity, "Star Motors"));
    }

    /** The dealer link opens the dealer's page, which asks for that dealer's series and draws its head; a tap on its drawn 电话咨询 offers the dealer's numbers to call. */
    @Test
    public void dealerLinkDrawsTheDealerPageAndItsCallOffersTheNumbers() {
        // The server is kept so its requests can be checked; its one item, of type 1073, carries
        // two numbers, whose order the dialog must keep.
        TestServer server = new TestServer().answer("/motor/dealer_activity/query_choice_dealer_series", "[{\"type\":1073,\"info\":"
                + "{\"dealer_id\":\"5\",\"dealer_name\":\"Star Motors\",\"dealer_phone\":[\"4001\",\"4002\"]}}]").install();

        CommonActivity activity = TestScreens.openLink("sslocal://choiceness_dealer_info?dealer_id=5");
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Star Motors") && TestScreens.drawn(activity, "电话咨询"));

        // The dealer_id of 5 must pass from the link's query into the request; the recorded
        // requests form the failure message.
        assertTrue(server.requests.toString(), server.sent("/motor/dealer_activity/query_choice_dealer_series?dealer_id=5"));
        assertTrue(TestScreens.drawn(activity, "Star Motors"));
        // The label's parent is taken as the tap target, since the assert and click act on the
        // view holding the text.
        View call = (View) TestScreens.findText(activity.getWindow().getDecorView(), "电话咨询").getParent();
        assertTrue(TestScreens.drawn(call));
        call.performClick();

        // The newest dialog is the one the tap opened; its list rows follow dealer_phone's order,
        // "4001" first and then "4002".
        AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4001", numbers.getListView().getAdapter().getItem(0));
        assertEquals("4002", numbers.getListView().getAdapter().getItem(1));
    }
}
