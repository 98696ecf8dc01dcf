package com.ss.android.mine;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class WalletAndGoldTest {

    @After
    public void endProcess() {
        TestScreens.end();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The wallet shows the balance and the entries of the account info answer. */
    @Test
    public void walletShowsBalanceAndEntries() {
        TestScreens.answer("/motor/wallet/api/user_info/", "{\"account_info\":{\"remain_title\":\"Change\","
                + "\"remain_amount\":\"12.50\",\"withdraw_title\":\"Withdrawn\",\"withdraw_amount\":\"3.00\",\"order_title\":\"My orders\"}}");

        WalletActivity activity = TestScreens.openLink("sslocal://wallet_center");
        TestScreens.idleUntil(() -> TestScreens.shows(activity, "12.50"));

        assertTrue(TestScreens.shows(activity, "12.50"));
        assertTrue(TestScreens.shows(activity, "3.00"));
        assertTrue(TestScreens.shows(activity, "My orders"));
    }

    /** Each gold tab asks for its own tab type and draws the records answered for it on its page. */
    @Test
    public void goldTabsListTheirOwnRecords() {
        TestScreens.answer("/motor/gold/api/user_info/", "{\"user_coin_info\":{\"amount\":120},"
                + "\"tab_list\":[{\"name\":\"friend\",\"chi_name\":\"Friends\"},{\"name\":\"benefit\",\"chi_name\":\"Benefits\"}]}");
        TestScreens.answer("/motor/gold/api/log_list/?tab_type=friend&",
                "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":50,\"rule_code_fuhao\":1,\"comments\":\"Invited Li\"}]}");
        TestScreens.answer("/motor/gold/api/log_list/?tab_type=benefit&",
                "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":20,\"rule_code_fuhao\":1,\"comments\":\"Signed in\"}]}");

        MineGoldActivity activity = TestScreens.openLink("sslocal://mine_gold");
        TestScreens.idleUntil(() -> drawn(activity.getWindow().getDecorView(), "Invited Li"));
        assertTrue(drawn(activity.getWindow().getDecorView(), "Invited Li"));

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TestScreens.idleUntil(() -> drawn(activity.getWindow().getDecorView(), "Signed in"));
        assertTrue(drawn(activity.getWindow().getDecorView(), "Signed in"));
    }

    /** Whether a view with this text is drawn on the screen: shown, of non-zero size and not clipped away. */
    private static boolean drawn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drawn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
