/*
 * Opens the wallet and gold screens through sslocal links while TestServer answers their account
 * info and record requests, then checks what is drawn and where taps lead. The wallet tests expect
 * each answered amount or title on a row of its own and, after scrolling, each lower row to open
 * the page named by its matching open_url field. The gold test answers one record list per
 * tab_type and expects each ViewPager page to show its own tab's record. The @After step
 * uninstalls the server and ends the image pipeline after each test.
 */
package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class WalletAndGoldTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The wallet draws the balance, the withdrawn amount and the coupon entry of the account info answer on rows of their own. */
    @Test
    public void walletShowsBalanceAndEntries() {
        // account_info carries titles, string amounts and the coupon entry with its url, and the
        // amounts are expected to be drawn as given.
        new TestServer().answer("/motor/wallet/api/user_info/", "{\"account_info\":{\"remain_title\":\"Change\","
                + "\"remain_amount\":\"12.50\",\"withdraw_title\":\"Withdrawn\",\"withdraw_amount\":\"3.00\","
                + "\"coupon_title\":\"Coupons\",\"coupon_open_url\":\"sslocal://coupon\"}}").install();

        WalletActivity activity = TestScreens.openLink("sslocal://wallet_center");
        // Waiting until the balance is drawn gives the answer time to be applied before any row is
        // measured.
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "12.50"));

        // The set holds the top edge of each text: three distinct tops mean three rows, while two
        // texts sharing a row would collapse into one entry.
        Set<Integer> rows = new HashSet<>();
        for (String text : new String[] {"12.50", "3.00", "Coupons"}) {
            assertTrue(text, TestScreens.drawn(activity, text));
            rows.add(TestScreens.top(activity, text));
        }
        assertEquals(3, rows.size());
    }

    /** The rows below the window scroll into it, each drawn, and a tap on each (the banner on its order text) opens its page; the order list's tap calls no handler. */
    @Test
    public void walletRowsScrollIntoTheWindowAndOpenTheirPages() {
        new TestServer().answer("/motor/wallet/api/user_info/", "{\"account_info\":{\"remain_title\":\"Change\",\"remain_amount\":\"12.50\","
                + "\"withdraw_title\":\"Withdrawn\",\"withdraw_amount\":\"3.00\",\"withdraw_info\":\"Pending\","
                + "\"order_coupon_title\":\"Car coupons\",\"order_coupon_open_url\":\"sslocal://car_coupons\","
                + "\"coupon_title\":\"Coupons\",\"coupon_open_url\":\"sslocal://coupon\",\"goods_ticket_title\":\"Tickets\","
                + "\"goods_ticket_open_url\":\"sslocal://ticket\",\"order_list_title\":\"Orders\",\"dealer_title\":\"Dealer\","
                + "\"dealer_open_url\":\"sslocal://dealer\",\"order_title\":\"Car order\",\"order_open_url\":\"sslocal://order\"}}").install();
        WalletActivity activity = TestScreens.openLink("sslocal://wallet_center");
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "12.50"));

        // Each pair holds a row title and the data string its tap must open; Orders has no url in
        // the answer, so its tap must start nothing.
        String[][] rows = {{"Tickets", "sslocal://ticket"}, {"Orders", null}, {"Dealer", "sslocal://dealer"}, {"Car order", "sslocal://order"}};
        for (String[] row : rows) {
            View text = TestScreens.findText(activity.getWindow().getDecorView(), row[0]);
            // Scrolls the row into the window, then step lets the screen lay out and draw before
            // the drawing is checked.
            text.requestRectangleOnScreen(new Rect(0, 0, text.getWidth(), text.getHeight()), true);
            TestScreens.step();
            assertTrue(row[0], TestScreens.drawn(text));
            // When the text takes no clicks itself its parent is tapped, which covers rows whose
            // click handler sits on the container.
            View tapped = text.isClickable() ? text : (View) text.getParent();
            tapped.performClick();
            // getNextStartedActivity returns null when nothing was started and removes the intent
            // it returns, so each row sees only what its own tap started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(row[0], row[1], opened == null ? null : opened.getDataString());
        }
    }

    /** Each gold tab asks for its own tab type and draws the records answered for it on its page. */
    @Test
    public void goldTabsListTheirOwnRecords() {
        // The log_list answers are keyed by path and tab_type query, so the friend and benefit
        // tabs get different records and a page showing the other tab's record would fail.
        new TestServer().answer("/motor/gold/api/user_info/", "{\"user_coin_info\":{\"amount\":120},"
                + "\"tab_list\":[{\"name\":\"friend\",\"chi_name\":\"Friends\"},{\"name\":\"benefit\",\"chi_name\":\"Benefits\"}]}")
                .answer("/motor/gold/api/log_list/?tab_type=friend&",
                        "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":50,\"rule_code_fuhao\":1,\"comments\":\"Invited Li\"}]}")
                .answer("/motor/gold/api/log_list/?tab_type=benefit&",
                        "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":20,\"rule_code_fuhao\":1,\"comments\":\"Signed in\"}]}")
                .install();

        MineGoldActivity activity = TestScreens.openLink("sslocal://mine_gold");
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Invited Li"));
        assertTrue(TestScreens.drawn(activity, "Invited Li"));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // After the switch to the second page, the benefit record must be drawn, which needs the
        // request made with that tab's type.
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Signed in"));
        assertTrue(TestScreens.drawn(activity, "Signed in"));
    }
}
