/*
 * Builds a feed-type-1 video model whose thumbnail has a url and a height but no width. It checks
 * that createItem leaves a positive coverHeight, then inflates the item's layout, creates its
 * holder and binds it with a one-element payload list. The test passes if none of these steps
 * throws. endImagePipeline runs after every test.
 */
package com.ss.android.globalcard.holder;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class DriversVideoItemTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A grid video card whose thumbnail comes without a width still builds and draws its cover. */
    @Test
    public void gridVideoCardWithoutThumbWidthBindsItsCover() {
        DriversVideoModel model = new DriversVideoModel();
        // Feed type 1 is the grid case named in the test's doc comment.
        model.setFeedType(1);
        model.video_thumb_url = new ImageUrlBean();
        model.video_thumb_url.url = "http://p/thumb.jpg";
        model.video_thumb_url.height = 720;
        DriversVideoItem item = (DriversVideoItem) model.createItem(false);
        // coverHeight has to come out above zero even though the thumbnail's width was never set.
        assertTrue(model.coverHeight > 0);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        RecyclerView.ViewHolder holder = item.createHolder(view);
        // Binds position 0 with payload [0]. Nothing is asserted after this, so the test is only
        // about this call not throwing.
        item.bindView(holder, 0, Collections.singletonList(0));
    }
}
