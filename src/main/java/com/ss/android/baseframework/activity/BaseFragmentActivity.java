/*
 * Base activity that hosts one fragment, supplied by the subclass, inside a fixed container
 * layout. It applies the orientation lock before super.onCreate and updates rotation on
 * configuration changes only while resumed. On large screens it resizes and horizontally centres
 * the views named by getCenteredViewIds each time the activity starts. Page and demand ids come
 * from the canonical class name; the other statistic methods return null.
 */
package com.ss.android.baseframework.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.OrientationLock;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;

import java.util.HashMap;

public abstract class BaseFragmentActivity extends AppCompatActivity implements IStatisticBehavior {

    protected boolean mResumed = false;
    /**
     * Returned by isWaitingForNetwork; subclasses set it, and nothing here changes it.
     */
    protected boolean mWaitingNetwork = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationLock.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf);
        Fragment fragment = getContentFragment();
        // The fragment is replaced on every onCreate, including recreation, and commit schedules
        // the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.ks, fragment).commit();
        OrientationUtils.applySensorOrientation(this);
    }

    protected abstract Fragment getContentFragment();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mResumed) {
            OrientationUtils.updateRotation(this);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationLock.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the sizing is reapplied each time the activity becomes visible
        // again.
        if (OrientationUtils.isLargeScreen()) {
            int[] viewIds = getCenteredViewIds();
            if (viewIds.length != 0) {
                for (int id : viewIds) {
                    try {
                        // Each id has its own try block, so a view that is not found (findViewById
                        // returning null) or a failed cast skips only that id.
                        View view = findViewById(id);
                        LayoutUtils.setLayoutSize(view, LayoutUtils.shortSide, -100);
                        ViewGroup group = (ViewGroup) view.getParent();
                        // Only views inside a LinearLayout get new params, built from their
                        // current params, with CENTER_HORIZONTAL gravity; views in other parents
                        // are only resized.
                        if (group != null && group instanceof LinearLayout) {
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(view.getLayoutParams());
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            view.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Empty by default, so onStart changes nothing even on large screens; subclasses return the
     * ids of views to centre.
     */
    public int[] getCenteredViewIds() {
        return new int[0];
    }

    @Override
    public String getPageId() {
        return PageMapping.getPageId(getClass().getCanonicalName());
    }

    @Override
    public String getDemandId() {
        return DemandIdMapping.getDemandId(getClass().getCanonicalName());
    }

    @Override
    public boolean isWaitingForNetwork() {
        return mWaitingNetwork;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        return null;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        return null;
    }

    @Override
    public String getSubTab() {
        return null;
    }
}
