/*
 * Robolectric test that builds an AuthorDotContentListView through LayoutInflater.createView with
 * an empty attribute set, the path a layout file takes. It gives the view two beans titled "title
 * 0" and "title 1", measures and lays it out at 1080 by 400, and checks the adapter's item count
 * and the title shown in the first child.
 */
package com.ss.android.globalcard.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.globalcard.R;
import com.ss.android.globalcard.bean.AuthorDetailExposedBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class AuthorDotContentListViewTest {

    /**
     * Ends the image pipeline after the test.
     */
    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** The list is made from a layout, holds two contents and the trailing "more" cell, and shows the first. */
    @Test
    public void contentListShowsItsCellsAndTheMoreCell() throws Exception {
        // createView calls the view's constructor that takes a Context and an AttributeSet, so
        // this runs the constructor used when the view is inflated from XML.
        AuthorDotContentListView list = (AuthorDotContentListView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .createView(AuthorDotContentListView.class.getName(), null, Robolectric.buildAttributeSet().build());
        List<AuthorDetailExposedBean> contents = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AuthorDetailExposedBean bean = new AuthorDetailExposedBean();
            bean.title = "title " + i;
            contents.add(bean);
        }

        list.setContentList(contents);
        // Child views exist only after a layout pass, so the list is measured and laid out at a
        // fixed 1080 by 400 before getChildAt is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);

        // Three items for two contents: the count includes one cell after the contents, so 2 + 1 =
        // 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("title 0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
