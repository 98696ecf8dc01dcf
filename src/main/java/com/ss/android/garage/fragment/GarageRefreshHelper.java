/*
 * Refresh manager for the common list fragment that treats refresh type 2001 specially while the
 * fragment's enableSilent returns true.
 */
package com.ss.android.garage.fragment;

import java.util.ArrayList;

import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;

final class GarageRefreshHelper extends RefreshManager {
    final GarageCommonListFragment fragment;

    GarageRefreshHelper(GarageCommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleLoadResult(RefreshController controller, ArrayList dataSingleRequest, ArrayList dataLastRequest, int refreshType) {
        int currentRefreshType = refreshType;
        // A silent refresh is reported as a plain one
        super.handleLoadResult(controller, dataSingleRequest, dataLastRequest, currentRefreshType == 2001 && this.fragment.enableSilent() ? 1001 : currentRefreshType);
    }

    @Override
    public final boolean isLoading() {
        int currentRefreshType = this.getRefreshMode();
        // In that same mode the manager never reports itself as loading.
        return currentRefreshType == 2001 && this.fragment.enableSilent() ? false : super.isLoading();
    }
}
