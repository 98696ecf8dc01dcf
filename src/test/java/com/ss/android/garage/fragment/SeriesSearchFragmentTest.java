/*
 * Robolectric tests of SeriesSearchFragment's search. searchFor hosts the fragment in a bare
 * FragmentActivity, types a keyword into mEditText and fires the search editor action; the tests
 * then let the screen settle while a TestServer answers the suggestion URL. One test makes the
 * server answer slowly with null and checks both the empty view and that no thread threw. The
 * other serves a ten-row first page and an HTML body for page 2, and checks that the first page's
 * rows stay.
 */
package com.ss.android.garage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The series search of the car picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SeriesSearchFragmentTest {

    /**
     * Uninstalls the server and ends the image pipeline after each test.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /**
     * Common start of both tests. The fragment must be committed with commitNow before mEditText
     * is touched, because its views exist only once the fragment has been added. The search is
     * fired with the IME search action, as the keyboard's search key would fire it.
     */
    private static SeriesSearchFragment searchFor(String keyword) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SeriesSearchFragment fragment = new SeriesSearchFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.mEditText.setText(keyword);
        fragment.mEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return fragment;
    }

    /** A search that the server fails after a while shows the empty view, and no thread ends on the failure. */
    @Test
    public void aFailedSearchShowsTheEmptyView() throws Exception {
        // Two answers are keyed by full query string: the from=search_sug request gets an empty
        // data list at once, while the from=search_car_series request sleeps 500 ms and then
        // answers null.
        new TestServer().answer("/motor/search/car_series/search/sug/?keyword=A4&from=search_sug", "{\"status\":0,\"data\":[]}")
                .answer("/motor/search/car_series/search/sug/?keyword=A4&from=search_car_series", sent -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so that an interrupted sleep is not
                        // swallowed.
                        Thread.currentThread().interrupt();
                    }
                    return null;
                }).install();
        // Every throwable left uncaught on any thread lands in this list; it is synchronized
        // because a background thread may add to it while the test thread reads it.
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        // The old default handler is kept and put back in finally, because the default handler is
        // process-wide and would otherwise leak into later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            SeriesSearchFragment fragment = searchFor("A4");
            // The first settle waits for the empty view. The second lets work still running after
            // that finish, so an exception thrown late is in the list before it is checked.
            TestScreens.settle(() -> fragment.mEmptyView.getVisibility() == View.VISIBLE);
            TestScreens.settle();

            assertEquals(View.VISIBLE, fragment.mEmptyView.getVisibility());
            assertEquals(Collections.emptyList(), uncaught);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A later page that comes back unreadable leaves the rows of the first page on screen. */
    @Test
    public void aBadLaterPageKeepsTheEarlierRows() {
        // Builds ten rows, with series_id "0" to "9" and keyword "A4 0" to "A4 9". The ternary
        // puts a comma before every row except the first, so the array stays valid JSON.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"series_id\":\"").append(i).append("\",\"keyword\":\"A4 ").append(i).append("\"}");
        }
        String page = "{\"status\":0,\"data\":[" + rows + "]}";
        // One answer serves the whole path: a request whose text contains page=2 gets an HTML body
        // that is not JSON, and every other request gets the ten-row page.
        new TestServer().answer("/motor/search/car_series/search/sug/", sent -> sent.contains("page=2") ? "<html>busy</html>" : page).install();
        SeriesSearchFragment fragment = searchFor("A4");
        // Waits until the first page is in, with ten items in the adapter and mSearchPage already
        // at 2, so that the next doSearch is the request that meets the page=2 answer.
        TestScreens.settle(() -> fragment.mSearchPage == 2 && fragment.mSearchAdapter.getItemCount() == 10);

        fragment.doSearch();
        TestScreens.settle();

        // After the unreadable page, the count stays at the first page's 10 and the list is still
        // shown.
        assertEquals(10, fragment.mSearchAdapter.getItemCount());
        assertTrue(fragment.mSearchRecyclerView.isShown());
    }
}
