/*
 * Base activity that shows a fixed layout and wires a back view supplied by the subclass to
 * onBackPressed. Orientation is handled in three places: the lock is applied before
 * super.onCreate, onConfigurationChanged refreshes rotation only while resumed, and
 * setRequestedOrientation is ignored while the lock holds. The statistic methods derive page and
 * demand ids from the canonical class name and return null for the remaining parameters.
 */
package com.ss.android.baseframework.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.OrientationLock;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;

import java.util.HashMap;

public abstract class BackButtonActivity extends AppCompatActivity implements IStatisticBehavior {

    /**
     * Set true in onResume and false in onPause; it gates rotation updates in
     * onConfigurationChanged.
     */
    protected boolean mResumed = false;
    /**
     * Returned by isWaitingForNetwork; subclasses set it, and nothing here changes it.
     */
    protected boolean mWaitingNetwork = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationLock.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        // May be null, in which case no click listener is attached.
        View backButton = getBackButton();
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        OrientationUtils.applySensorOrientation(this);
    }

    protected abstract View getBackButton();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mResumed) {
            OrientationUtils.updateRotation(this);
        }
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
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While locked, a request from any caller is dropped silently.
        if (OrientationLock.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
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
