/*
 * Checks that an Appear360Header whose head info lists no 360 images sets up no image load when
 * VisibilityCallback reports it shown. The test builds the header's arguments from JSON, stores a
 * header size in EventCenter, and binds and loads the header. It then signals the header visible
 * and expects its image view to have no controller.
 */
package com.ss.android.auto.view.car;

import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.auto.model.ConcernHeaderDimen;
import com.ss.android.autoprice.R;
import com.ss.android.eventcenter.EventCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAutoPriceApplication.StartApplication.class)
public class VisibilityCallbackTest {

    @After
    public void endProcess() {
        TestAutoPriceApplication.endImagePipeline();
    }

    /** A 360 head that came with no pictures loads nothing when it is shown. */
    @Test
    public void shownWithNoPicturesLoadsNothing() {
        Appear360Header header = new Appear360Header(); // as the series page makes it from its head_info
        Bundle args = new Bundle();
        // The count says 36 while the image list is empty, and the test expects the empty list to
        // decide.
        args.putString("p_car_concern_header", "{\"image_num\":36,\"appear_360_img_list\":[]}");
        header.setArguments(args);
        EventCenter.getInstance().put("p_car_concern_header_height", new ConcernHeaderDimen(1000, 0.5f));
        header.bindViews(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.bp, null));
        header.loadHeaderData();

        new VisibilityCallback(header).onStateChanged(true);

        // A null controller means no image request was attached to the view.
        assertNull(header.imageView.getController());
    }
}
