/*
 * Builds a themed activity, shows a DislikeDialog over it and binds two filter words, then taps
 * the second word in the a3s grid and clicks a3r. It checks that the dismiss listener got exactly
 * that word's id. The main looper is idled after binding and after the click, so posted work runs
 * before the grid is read and before the assertion.
 */
package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean.FilterWord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class DislikeDialogTest {

    @After
    public void endProcess() {
        // Shuts down the image pipeline that the test application starts, so it is not carried
        // into the next test.
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The reason tapped in a feed item's dislike panel is what the feed gets on confirm. */
    @Test
    public void tappedReasonIsHandedOnOnConfirm() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme when it is created, so the theme goes on the
        // instance before setup runs its creation.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<Set<String>> confirmed = new ArrayList<>();
        DislikeDialog dialog = new DislikeDialog(activity);
        // The listener copies the key set, so the recorded ids stay as they were at confirm
        // whatever later happens to the map passed in; each confirm adds one set.
        dialog.setDismissListener(selected -> confirmed.add(new HashSet<>(selected.keySet())));
        dialog.show();
        dialog.bindData(List.of(word("1", "Not interested"), word("2", "Seen it")), "6500", "news");
        shadowOf(Looper.getMainLooper()).idle();

        GridView reasons = dialog.findViewById(R.id.a3s);
        // Position 1 is the second word, id "2"; the adapter's own view for that position is
        // passed as the clicked view, with 1 as its row id.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        dialog.findViewById(R.id.a3r).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one confirm holding only "2": a second confirm, or "1" in the set, fails the
        // test.
        assertEquals(List.of(Set.of("2")), confirmed);
    }

    /**
     * Builds a FilterWord with only its id and name set, which is all the dialog is given here.
     */
    private static FilterWord word(String id, String name) {
        FilterWord word = new FilterWord();
        word.id = id;
        word.name = name;
        return word;
    }
}
