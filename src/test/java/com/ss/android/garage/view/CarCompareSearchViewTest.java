/*
 * Robolectric test that stores "engine,seats" as the compare search history in GarageDataSettings,
 * gives a CarCompareSearchView six keywords, has the view save its history, and then reads the
 * stored field back.
 */
package com.ss.android.garage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ss.android.auto.config.settings.GarageDataSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The compare page's search box keeps the user's earlier searches. */
@RunWith(RobolectricTestRunner.class)
public class CarCompareSearchViewTest {

    @Test
    public void sixKeywordsOfASeriesKeepTheStoredHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarageDataSettings settings = GarageDataSettings.getInstance(activity);
        settings.setField(settings.carCompareSearchHistory, "engine,seats");
        CarCompareSearchView view = new CarCompareSearchView(activity);

        // Six keywords, a to f, are set; after saveHistory the stored field must still read
        // exactly as it was set above, not the new keywords.
        view.setKeywords(Arrays.asList("a", "b", "c", "d", "e", "f"));
        view.saveHistory(); // as the page does when it closes

        assertEquals("engine,seats", settings.getField(settings.carCompareSearchHistory));
    }
}
