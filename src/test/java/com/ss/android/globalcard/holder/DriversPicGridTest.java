/*
 * Binds a DriversPicModel through ThreadCardBindingImpl onto a freshly inflated m4 layout, with a
 * PicGridHelper as presenter, and reads which of picGridV4 and picGridV5 is visible. A post with
 * one image shows picGridV4 and hides picGridV5, and a post with no image list shows the reverse.
 * Each test ends by calling endImagePipeline.
 */
package com.ss.android.globalcard.holder;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.autoprice.R;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.binding.ThreadCardBindingImpl;
import com.ss.android.globalcard.simplemodel.DriversPicModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A picture post's card shows one picture grid: the one for pictures when the post has any. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class DriversPicGridTest {

    @After
    public void endImagePipeline() {
        // This runs after every test, failed ones included.
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void exactlyOneGridShowsForAPostWithOrWithoutPictures() {
        DriversPicModel post = new DriversPicModel();
        // A single default ThreadCellImageBean is enough for the post to count as having pictures.
        post.image_list = Collections.singletonList(new ThreadCellImageBean());
        ThreadCardBindingImpl card = bind(post);
        assertEquals(View.VISIBLE, card.picGridV4.getVisibility());
        assertEquals(View.GONE, card.picGridV5.getVisibility());

        DriversPicModel textOnly = new DriversPicModel();
        // image_list is left unset here, and the other grid must show.
        card = bind(textOnly);
        assertEquals(View.GONE, card.picGridV4.getVisibility());
        assertEquals(View.VISIBLE, card.picGridV5.getVisibility());
    }

    private static ThreadCardBindingImpl bind(DriversPicModel post) {
        View root = LayoutInflater.from(RuntimeEnvironment.application).inflate(R.layout.m4, null, false);
        // The binding is built with a null component over the inflated root. The cell is set
        // before the presenter, and executePendingBindings runs the bindings at once so visibility
        // can be read straight away.
        ThreadCardBindingImpl card = new ThreadCardBindingImpl(null, root);
        DriversPicItem item = new DriversPicItem(post, false);
        card.setThreadCell(post);
        // PicGridHelper is an inner class, so it needs an enclosing DriversPicItem built from the
        // same post.
        card.setPresenter(item.new PicGridHelper(RuntimeEnvironment.application));
        card.executePendingBindings();
        return card;
    }
}
