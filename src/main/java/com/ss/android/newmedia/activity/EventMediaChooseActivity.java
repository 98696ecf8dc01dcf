/*
 * Media chooser screen that follows the device sensor for orientation and reports itself to the
 * statistics layer. Page and demand ids are looked up by the runtime class's canonical name, so
 * each subclass maps to its own ids. The extra params, common params and sub tab are all null, and
 * it never waits for network.
 */
package com.ss.android.newmedia.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.event.DemandIdMapping;
import com.ss.android.event.IStatisticBehavior;
import com.ss.android.event.PageMapping;
import com.ss.android.mediachooser.MediaChooserActivity;

import java.util.HashMap;

public class EventMediaChooseActivity extends MediaChooserActivity
        implements IStatisticBehavior {
    /**
     * True only between onResume and onPause.
     */
    protected boolean resumed = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        OrientationUtils.applySensorOrientation(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is updated only while resumed, so configuration changes that arrive while
        // paused are ignored here.
        if (resumed) {
            OrientationUtils.updateRotation(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        return null;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        return null;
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
    public String getSubTab() {
        return null;
    }

    @Override
    public boolean isWaitingForNetwork() {
        return false;
    }
}
