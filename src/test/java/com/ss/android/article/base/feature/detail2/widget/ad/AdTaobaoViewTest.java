/*
 * Builds an AdTaobaoView from the application context and gives it a label text. It expects the
 * label view, found by its id in the detail module's R, to be visible and to show that text.
 */
package com.ss.android.article.base.feature.detail2.widget.ad;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.detail.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AdTaobaoViewTest {

    @After
    public void endImagePipeline() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The view builds from a context and shows the label it is given. */
    @Test
    public void buildsAndShowsItsLabel() {
        // Built in code with only a context, so no XML attributes are involved.
        AdTaobaoView view = new AdTaobaoView(RuntimeEnvironment.application);
        view.setText("Spring sale");

        TextView label = (TextView) view.findViewById(R.id.ad_taobao_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Spring sale", label.getText().toString());
    }
}
