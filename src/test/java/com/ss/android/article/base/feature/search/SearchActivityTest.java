/*
 * Robolectric tests of the search screen. They type into its auto-complete input against a faked
 * suggestion endpoint and tap a suggestion, a history entry or the search button. Each result is
 * checked by the URL in the arguments of the fragment tagged "search_webview", or by the URL last
 * loaded into that fragment's WebView. Each test installs what it needs before building the
 * activity: a TestServer answer, or words in the ArticleDbHelper history singleton. Because that
 * singleton outlives a test, words saved in one test can still be listed in a later test of the
 * same process.
 */
package com.ss.android.article.base.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.TestScreens;
import com.ss.android.TestServer;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.autoprice.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class SearchActivityTest {

    /**
     * Runs after every test, passed or failed, so the server and image pipeline one test set up
     * are not left for the next.
     */
    @After
    public void endProcess() {
        TestServer.uninstall();
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A typed keyword shows the input and the server's suggestions below it, and a tap on a drawn suggestion the results page for its word, all as drawn. */
    @Test
    public void typedKeywordShowsSuggestionsAndOpensTheResultsPage() throws Exception {
        // Only the suggestion path is answered, with a single suggestion; that keyword is what the
        // drop-down must draw and what the tap must search.
        new TestServer().answer("/motor/search/api/2/article/search_sug",
                "{\"message\":\"success\",\"data\":[{\"type\":0,\"keyword\":\"Audi A4L\"}]}").install();
        // windowFocusChanged(true) gives the window focus, which an AutoCompleteTextView also
        // needs before it shows its drop-down.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
        // The window manager's word that the window is shown, which Robolectric leaves out: without it no drop-down opens.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        TestScreens.step();
        AutoCompleteTextView input = activity.findViewById(R.id.py);
        // Setting the text starts the filter, and the wait on isPopupShowing lets the answered
        // suggestion reach the drop-down before anything is asserted.
        input.setText("Audi");
        TestScreens.idleUntil(input::isPopupShowing);
        assertTrue(TestScreens.drawn(activity, "Audi"));
        // The popup field of AutoCompleteTextView is private, so reflection reaches its
        // ListPopupWindow and from it the list view that holds the suggestion rows.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        View suggestions = ((ListPopupWindow) popup.get(input)).getListView();
        // findText gives the text view, and its parent is the row that takes the click; history
        // entries are reached the same way below.
        View suggestion = (View) TestScreens.findText(suggestions, "Audi A4L").getParent();
        assertTrue(TestScreens.drawn(suggestion));

        suggestion.performClick();
        // Idling the main looper runs the work the click posted, including the fragment
        // transaction that adds the results page, which is looked up right after.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("search_webview");
        // The space in the keyword arrives URL-encoded as %20, and the trailing & also rules out a
        // longer keyword that merely starts with the same word.
        assertTrue(results.getArguments().getString("bundle_url").contains("keyword=Audi%20A4L&"));
        assertTrue(TestScreens.drawn(results.getView()));
        // the results page lies over the history list, in all the room below the input
        View page = activity.findViewById(R.id.b0l);
        // Comparing with the parent's height, not a fixed number, keeps the check independent of
        // the emulated screen size.
        assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
    }

    /** A drawn history entry searches its word on a tap, and the drawn search button, which shows its word, the typed one. */
    @Test
    public void historyEntryAndSearchButtonSearch() {
        ArticleDbHelper history = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        history.saveSearchWordWithTime(0, "Audi Q5", 1L);
        // The wait covers a save that finishes after the call returns, so the history holds the
        // word before the activity reads it.
        TestScreens.idleUntil(() -> history.listSearchWords(0, 10).contains("Audi Q5"));
        // as the home page's search box opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_page_from", "from_page_category");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TestScreens.idleUntil(() -> TestScreens.drawn(activity, "Audi Q5"));
        View entry = (View) TestScreens.findText(activity.findViewById(R.id.b2l), "Audi Q5").getParent();
        assertTrue(TestScreens.drawn(entry));
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag("search_webview");
        assertTrue(results.getArguments().getString("bundle_url").contains("keyword=Audi%20Q5&"));

        ((TextView) activity.findViewById(R.id.py)).setText("BMW");
        TextView button = activity.findViewById(R.id.pw);
        // The button must be drawn and must show string a0t, so a button with any other text fails
        // here.
        assertTrue(TestScreens.drawn(button) && button.getText().toString().equals(activity.getString(R.string.a0t)));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(TestScreens.find(results.getView(), WebView.class)).getLastLoadedUrl().contains("keyword=BMW&"));
    }

    /** The periodic clean of a history of 51 words keeps the 50 newest. */
    @Test
    public void historyCleanKeepsTheNewestFiftyWords() {
        ArticleDbHelper history = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // newer than any word that an earlier test of this process left
        long now = System.currentTimeMillis();
        // The words are saved at now+1 to now+51, so "word 51" is the newest and "word 1" the
        // oldest.
        for (int i = 1; i <= 51; i++) {
            history.saveSearchWordWithTime(0, "word " + i, now + i);
        }
        TestScreens.idleUntil(() -> history.listSearchWords(0, 100).contains("word 51"));
        // cleanOldData is private and is run by reflection. With 51 words it must drop only "word
        // 1".
        ReflectionHelpers.callInstanceMethod(history, "cleanOldData");
        // A limit of 100 lies above 51, so the size counts every kept word and is not capped by
        // the query. Index 0 being "word 51" also shows the list comes newest first.
        assertEquals(50, history.listSearchWords(0, 100).size());
        assertEquals("word 51", history.listSearchWords(0, 100).get(0));
    }

    /** Leaving the results page, before the page has reported its event helper, closes the screen. */
    @Test
    public void leavingTheResultsPageClosesTheScreen() {
        // The controller is kept so that, after the back press, the activity can be taken through
        // pause, stop and destroy.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.py)).setText("Audi");
        activity.findViewById(R.id.pw).performClick();
        // Only one idle follows the search click, so the back press comes while the results page
        // has just been added.
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        controller.pause().stop().destroy();

        assertTrue(activity.isFinishing());
    }
}
