package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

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

    /** Each gold tab asks for its own tab type and lists the records answered for it. */
    @Test
    public void goldTabsListTheirOwnRecords() {
        TestScreens.answer("/motor/gold/api/user_info/", "{\"user_coin_info\":{\"amount\":120},"
                + "\"tab_list\":[{\"name\":\"friend\",\"chi_name\":\"Friends\"},{\"name\":\"benefit\",\"chi_name\":\"Benefits\"}]}");
        TestScreens.answer("/motor/gold/api/log_list/?tab_type=friend&",
                "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":50,\"rule_code_fuhao\":1,\"comments\":\"Invited Li\"}]}");
        TestScreens.answer("/motor/gold/api/log_list/?tab_type=benefit&",
                "{\"paging\":{\"has_more\":false},\"list\":[{\"amount\":20,\"rule_code_fuhao\":1,\"comments\":\"Signed in\"}]}");

        MineGoldActivity activity = TestScreens.openLink("sslocal://mine_gold");
        Fragment gold = activity.getSupportFragmentManager().findFragmentById(R.id.lc);
        TestScreens.idleUntil(() -> records(gold, "benefit").size() == 1 && records(gold, "friend").size() == 1);

        assertEquals("[Invited Li]", records(gold, "friend").toString());
        assertEquals("[Signed in]", records(gold, "benefit").toString());
    }

    /** The comments of the records that the tab's shown list holds. */
    private static List<String> records(Fragment gold, String tabType) {
        List<String> comments = new ArrayList<>();
        for (Fragment fragment : gold.getChildFragmentManager().getFragments()) {
            MineGoldListFragment list = (MineGoldListFragment) fragment;
            RecyclerView view = list.getRecycleView();
            if (tabType.equals(list.tabType) && view.isShown() && view.getAdapter() != null) {
                for (SimpleItem item : ((SimpleRecyclerAdapter) view.getAdapter()).getDataSource().getItems()) {
                    comments.add(((MineGoldItemModel) item.getModel()).bean.comments);
                }
            }
        }
        return comments;
    }
}
