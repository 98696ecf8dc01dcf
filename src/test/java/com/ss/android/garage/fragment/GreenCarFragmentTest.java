/*
 * Tests the filter bar of GreenCarFragment, the new-energy page, inside a bare FragmentActivity
 * backed by a TestServer. openPage answers the page request with a first row holding the given
 * filter definitions and a second row with the series Qin. It also gives the filter query an empty
 * series answer, then waits for 排序 to show. chooseLowestPrice opens the sort panel, picks its
 * second option and checks the query that is sent again. find and list walk the view tree for
 * visible text and for the shown ListView.
 */
package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.AutoPriceApplication;
import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.autoprice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new-energy page of the car tab, after the start has read the stored settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class GreenCarFragmentTest {

    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** 排序 shows the sort options, and a chosen option sends the query again with it. */
    @Test
    public void sortShowsItsOptionsAndAChoiceResendsTheQuery() throws Exception {
        TestServer server = new TestServer().install();
        ViewGroup content = openPage(server, SORT);

        assertTrue(TestScreens.drawn(find(content, "Qin"))); // the new-energy list has room below its head
        chooseLowestPrice(server, content);
    }

    /** With a second filter (a divider between the tabs) the bar keeps its height: the series and both tabs draw, and 排序 sends its sort. */
    @Test
    public void twoFiltersLeaveTheListItsRoomAndSortSendsItsChoice() throws Exception {
        TestServer server = new TestServer().install();
        ViewGroup content = openPage(server, SORT + "," + PRICE);

        assertTrue(TestScreens.drawn(find(content, "Qin")));
        assertTrue(TestScreens.drawn(find(content, "价格")));
        chooseLowestPrice(server, content);
    }

    /** A tap on 价格 opens its panel; the head slides up only so far that the bar stays drawn above the panel. */
    @Test
    public void priceOpensItsPanelBelowTheBar() throws Exception {
        // Any filter that includes PRICE works here, because the panel check below looks only at
        // PRICE's own option.
        ViewGroup content = openPage(new TestServer().install(), PRICE);
        View price = find(content, "价格");
        // The click listener sits on an ancestor of the label, so the walk climbs from the text
        // view to the first view that has one.
        while (!price.hasOnClickListeners()) {
            price = (View) price.getParent();
        }
        price.performClick();
        TestScreens.settle();
        // After the click, the view sj and the option 10万以内 from PRICE must both be drawn.
        assertTrue(TestScreens.drawn(content.findViewById(R.id.sj)));
        assertTrue(TestScreens.drawn(find(content, "10万以内")));
    }

    /** A filter answer that is not JSON ends the loading: the empty result shows in its place. */
    @Test
    public void aFilterAnswerThatIsNotJsonEndsTheLoading() throws Exception {
        TestServer server = new TestServer().install();
        ViewGroup content = openPage(server, SORT);
        // Replaced after the page has loaded, so only the query sent by the sort pick receives
        // this non-JSON answer.
        server.answer("/motor/brand/v3/select/new_energy_series/", "<html>busy</html>");

        chooseLowestPrice(server, content);
        TestScreens.settle();

        // Once the bad answer is handled, a85 must be hidden and a84 shown.
        assertFalse(content.findViewById(R.id.a85).isShown());
        assertTrue(content.findViewById(R.id.a84).isShown());
    }

    /**
     * A template-1 filter with the stops 0, 10 and 20 and a single option 10万以内 whose param is
     * "0,10".
     */
    private static final String PRICE = "{\"template\":1,\"key\":\"price\",\"text\":\"价格\",\"weight\":1,"
            + "\"data\":{\"list\":[0,10,20],\"options\":[{\"param\":\"0,10\",\"text\":\"10万以内\"}]}}";

    /**
     * A template-3 filter keyed sort_new. The param of its second option, price_low, is what the
     * query must carry.
     */
    private static final String SORT = "{\"template\":3,\"key\":\"sort_new\",\"text\":\"排序\",\"weight\":1,\"data\":{\"options\":["
            + "{\"param\":\"hot\",\"text\":\"Hot\"},{\"param\":\"price_low\",\"text\":\"Lowest price\"}]}}";

    private static ViewGroup openPage(TestServer server, String filters) {
        // The filters string is placed into a JSON array, so two definitions joined by a comma
        // give two tabs.
        server.answer("/motor/brand/v3/new_energy_brand/", "{\"status\":\"success\",\"data\":[{\"type\":\"1012\",\"info\":"
                + "{\"filters\":[" + filters + "]}},"
                + "{\"type\":\"1046\",\"info\":{\"series_id\":\"201\",\"series_name\":\"Qin\"}}]}");
        server.answer("/motor/brand/v3/select/new_energy_series/", "{\"status\":\"success\",\"data\":{\"series\":[]}}");
        ((AutoPriceApplication) RuntimeEnvironment.getApplication()).initDelayed(); // as the start does once permitted
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GreenCarFragment()).commitNow();
        // Waits until a visible text containing 排序 exists, so callers can look it up right away.
        TestScreens.settle(() -> find(content, "排序") != null);
        return content;
    }

    /** A tap on the drawn 排序 shows its options over the list; the second sends the query with it. */
    private static void chooseLowestPrice(TestServer server, ViewGroup content) {
        // The label must be drawn and not just present, because the bar has to keep its height.
        View sort = find(content, "排序");
        assertTrue(TestScreens.drawn(sort));
        while (!sort.hasOnClickListeners()) {
            sort = (View) sort.getParent();
        }
        sort.performClick();
        TestScreens.settle();
        ListView options = list(content);
        assertTrue(TestScreens.drawn(options.getChildAt(1))); // the sort panel is drawn over the list
        // Two options, Hot and Lowest price, in SORT's order.
        assertEquals(2, options.getChildCount());
        assertEquals("Lowest price", ((TextView) find(options.getChildAt(1), "Lowest")).getText().toString());
        // No request carried sort_new before the pick, so the later check proves that the pick
        // sent it.
        assertFalse(server.sent("sort_new"));
        // Position 1 and id 1 select the second option, price_low.
        options.performItemClick(options.getChildAt(1), 1, 1);
        TestScreens.settle();
        // The messages print the request log, so a failure shows what was actually sent.
        assertTrue(server.requests.toString(), server.sent("/motor/brand/v3/select/new_energy_series/"));
        assertTrue(server.requests.toString(), server.sent("sort_new=price_low"));
    }

    /**
     * Depth-first search that skips a view, and everything under it, unless it is VISIBLE. It
     * returns the first TextView whose text contains the given text, so "Lowest" matches "Lowest
     * price".
     */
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

    /**
     * Uses isShown, which requires the whole ancestor chain to be visible, and returns the first
     * such ListView depth-first or null.
     */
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
