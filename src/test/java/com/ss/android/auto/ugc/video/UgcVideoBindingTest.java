/*
 * Inflates three video layouts with DataBindingUtil and checks each one maps to the binding class
 * it should. The image pipeline is set up first because one layout holds a drawee view, and it is
 * ended after the test.
 */
package com.ss.android.auto.ugc.video;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ss.android.TestAutoPriceApplication;
import com.ss.android.auto.ugc.video.binding.CarGuideBindingImpl;
import com.ss.android.auto.ugc.video.binding.UgcVideoPagerBindingImpl;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UgcVideoBindingTest {

    @After
    public void endProcess() {
        // Ends the pipeline that FrescoUtils.init started, so the next test can set it up again.
        TestAutoPriceApplication.endImagePipeline();
    }

    @Test
    public void theVideoPagerAndCarGuideLayoutsInflateIntoTheirBindings() {
        Application app = RuntimeEnvironment.getApplication();
        // The card's avatar is a drawee view, which needs the image pipeline that the start sets up.
        TestAutoPriceApplication.giveNativeLibraryDir(app);
        FrescoUtils.init(app);
        // The app's theme is applied so the layouts' theme attributes resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        // Passing false keeps the views out of the parent, which is used only for layout
        // parameters.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.am, parent, false) instanceof UgcVideoPagerBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.yn, parent, false) instanceof CarGuideBindingImpl);
        // The third layout is checked only against the binding type, not a generated Impl class.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.b8, parent, false) instanceof com.ss.android.auto.ugc.video.binding.UgcVideoDetailFragmentBinding);
    }
}
