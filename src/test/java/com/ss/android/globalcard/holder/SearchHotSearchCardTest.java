/*
 * Shows eight SearchHotSearchModel cards, each with three series, in a RecyclerView inside a
 * started Activity, through a SimpleRecyclerAdapter over a RecyclerItemStore. It counts the
 * children of the af5 container in the first visible card, scrolls to the last card and back, and
 * counts again. The count must stay 3, so rebinding a view that was scrolled away neither
 * duplicates nor drops chips. TestScreens.settle is called after each change, before any child is
 * read.
 */
package com.ss.android.globalcard.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.ArticleSearchModel;
import com.ss.android.globalcard.simplemodel.SearchHotSearchModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SearchHotSearchCardTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The first card scrolls off the list and back; it still shows its three hot-search chips. */
    @Test
    public void aCardScrolledOffAndBackKeepsItsChips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A fixed height of 600 px bounds how many cards are laid out at once, so scrolling to
        // position 7 can take the first card off screen.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<SearchHotSearchModel> cards = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Every card gets the same three series, so the chip count does not depend on which
            // card a view shows.
            cards.add(card("热搜" + i, "A4L", "宝马3系", "朗逸"));
        }
        list.setAdapter(new SimpleRecyclerAdapter(list, new RecyclerItemStore().addItems(cards)));
        TestScreens.settle();
        // Three series names give three children in the af5 container.
        assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.af5)).getChildCount());

        list.scrollToPosition(7);
        TestScreens.settle();
        // Scrolling back to 0 lays the first card out again before the second count.
        list.scrollToPosition(0);
        TestScreens.settle();

        assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.af5)).getChildCount());
    }

    /**
     * Builds a card with the given title, a fixed hot-search label and one CarSeriesInfo per name,
     * in the order given.
     */
    private static SearchHotSearchModel card(String title, String... series) {
        SearchHotSearchModel model = new SearchHotSearchModel();
        model.mHotSearchStr = title;
        model.mHotSearch = "搜索";
        model.hotSearchInfoList = new ArrayList<>();
        for (String name : series) {
            ArticleSearchModel.CarSeriesInfo info = new ArticleSearchModel.CarSeriesInfo();
            info.seriesName = name;
            model.hotSearchInfoList.add(info);
        }
        return model;
    }
}
