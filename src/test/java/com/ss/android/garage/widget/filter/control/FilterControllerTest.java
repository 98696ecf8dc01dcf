/*
 * Builds a FilterController around one sort filter and two body tags chosen beforehand. It checks
 * what the controller's listener reports when an option is picked and when reset runs. Params are
 * joined per key: both tags use "body", so their params become "suv,mpv" and their text params
 * "SUV,MPV". Reports go into `reported`, with each map copied into a TreeMap so the expected
 * strings do not depend on HashMap order.
 */
package com.ss.android.garage.widget.filter.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.view.FilterSingleView;
import com.ss.android.garage.widget.filter.view.FilterTagContainer;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilterControllerTest {

    private final List<String> reported = new ArrayList<>();

    @Test
    public void pickingAnOptionReportsTheQueryParamsOfAllChosenTagsJoinedByKey() throws Exception {
        BaseApplication.application = RuntimeEnvironment.getApplication(); // as the app's start does
        SimpleDraweeView.initialize(() -> null); // no image pipeline in the test; the bar has no icons
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterModel sort = new FilterModel(new JSONObject("{\"template\":3,\"key\":\"sort\",\"text\":\"Sort\",\"data\":{\"options\":["
                + "{\"param\":\"hot\",\"text\":\"Hot\"},{\"param\":\"low\",\"text\":\"Lowest price\"}]}}"));
        // Arguments as the assertions read them: the shown text, the param and then the key,
        // "body", shared by both tags.
        List<ChoiceTag> chosenBefore = Arrays.asList(new ChoiceTag("SUV", "suv", "body", true),
                new ChoiceTag("MPV", "mpv", "body", true));
        FilterController controller = new FilterController(activity, Arrays.asList(sort), chosenBefore,
                new LinearLayout(activity), new RelativeLayout(activity), new FilterTagContainer(activity));
        controller.setListener(new FilterController.FilterResultListener() {
            @Override
            public void onParamsChanged(HashMap<String, String> params) {
                reported.add("changed " + new java.util.TreeMap<>(params));
            }

            @Override
            public void onParamsChangedWithSource(HashMap<String, String> params, String key, int position) {
                reported.add(key + " " + position + " " + new java.util.TreeMap<>(params));
            }

            @Override
            public void onTagsChanged(List<ChoiceTag> tags) {
            }
        });

        // Opens the sort tab first, then takes its option list from the filter view.
        controller.selectTab(0);
        FilterSingleView sortList = (FilterSingleView) controller.filterView.getOptionView(0);
        sortList.onItemClick(null, new View(activity), 1, 1); // the user taps "Lowest price"
        // Only onParamsChangedWithSource fires, with key "sort" and position 0 rather than the
        // tapped item's 1. Its params hold the earlier tags and sort=low.
        assertEquals(Arrays.asList("sort 0 {body=suv,mpv, sort=low}"), reported);
        Map<String, String> texts = new java.util.TreeMap<>(controller.getTextParams());
        assertEquals("{body=SUV,MPV, sort=Lowest price}", texts.toString());
        // After a pick, no tab is left selected.
        assertEquals(-1, controller.filterView.getSelectedIndex());

        controller.reset();
        // reset reports an empty key, position −1 and no params.
        assertEquals(" -1 {}", reported.get(1));
        controller.reset(); // nothing chosen any more: nothing to report
        // The second reset adds no entry, so there are still two.
        assertEquals(2, reported.size());
    }
}
