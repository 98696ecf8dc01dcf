/*
 * Robolectric test of SingleOptionAdapter on a ListView. Two options are parsed from JSON into
 * FilterSingleOptionModel and the list is laid out. The selected index is moved to 1 and the list
 * is laid out again, so the rows are rebound before the view with id v1 is read in each row.
 */
package com.ss.android.garage.widget.filter.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ss.android.autoprice.R;
import com.ss.android.garage.widget.filter.model.FilterSingleOptionModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The single-choice filter list moves its check mark to the option the user picks. */
@RunWith(RobolectricTestRunner.class)
public class SingleOptionAdapterTest {

    @Test
    public void pickingAnOptionKeepsTheRowsAndMarksThePickedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The model is built from a JSON object with two options, params hot and low, and the
        // second argument "sort".
        FilterSingleOptionModel model = new FilterSingleOptionModel(new JSONObject("{\"options\":["
                + "{\"param\":\"hot\",\"text\":\"Hot\"},{\"param\":\"low\",\"text\":\"Lowest price\"}]}"), "sort");
        SingleOptionAdapter adapter = new SingleOptionAdapter(activity, model.mOptions);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        // The first layout makes the list create both rows before the selection changes.
        layout(list);

        adapter.setSelectedIndex(1); // the user taps "Lowest price"
        assertEquals(2, list.getCount()); // the options are still there, only the mark moves
        // getChildAt reads the row views now on screen, which only change when the list lays out
        // again, so a second layout is needed after the selection moves.
        layout(list);

        // Row 0 hides the view with id v1 and row 1 shows it, matching the index passed to
        // setSelectedIndex.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.v1).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v1).getVisibility());
    }

    /**
     * Measures the list at exactly 1000 by 2000 pixels and lays it out at that size, enough height
     * for both rows so that getChildAt(0) and getChildAt(1) exist.
     */
    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }
}
