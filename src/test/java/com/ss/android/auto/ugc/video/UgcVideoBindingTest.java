package com.ss.android.auto.ugc.video;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.soloader.SoLoader;
import com.ss.android.auto.ugc.video.binding.CarGuideBindingImpl;
import com.ss.android.auto.ugc.video.binding.UgcVideoPagerBindingImpl;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UgcVideoBindingTest {

    /** The image pipeline and native library sources are set up once per process: they go with it. */
    @After
    public void endProcess() throws ReflectiveOperationException {
        for (Field field : new Field[]{SoLoader.class.getDeclaredField("sSoSources"), FrescoUtils.class.getDeclaredField("initialized")}) {
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    @Test
    public void theVideoPagerAndCarGuideLayoutsInflateIntoTheirBindings() {
        Application app = RuntimeEnvironment.getApplication();
        // The card's avatar is a drawee view, which needs the image pipeline that the start sets up;
        // its native library loader reads applicationInfo.nativeLibraryDir, which Robolectric leaves null.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getApplicationInfo().dataDir, "lib").getPath();
        FrescoUtils.init(app);
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.am, parent, false) instanceof UgcVideoPagerBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.yn, parent, false) instanceof CarGuideBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.b8, parent, false) instanceof com.ss.android.auto.ugc.video.binding.UgcVideoDetailFragmentBinding);
    }
}
