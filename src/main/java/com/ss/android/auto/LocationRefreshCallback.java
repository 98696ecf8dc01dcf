/*
 * On every city location update, calls PromptManager's shouldShow with 6 and false and ignores any
 * result; the stored AutoApplication is never read.
 */
package com.ss.android.auto;

import com.ss.android.common.location.CityLocationHelper;
import com.ss.android.showcheck.PromptManager;

final class LocationRefreshCallback implements CityLocationHelper.OnLocationUpdateListener {
    final AutoApplication owner;

    LocationRefreshCallback(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final void onLocationUpdated(){
        PromptManager.getInstance().shouldShow(6, false);
    }
}
